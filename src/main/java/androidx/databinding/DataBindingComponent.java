package androidx.databinding;

/**
 * Made in the form the data-binding compiler gives an app. Empty: every binding adapter of this
 * app (DataBindingImgUtils) is static, so no instance getter is needed.
 */
public interface DataBindingComponent {
}
