@file:JvmName("RxBusKt")

package unnamed

import io.reactivex.disposables.Disposable

/**
 * RxBus 注册
 */
fun Disposable.registerInBus(disposable: Any) {
    // The argument is the key; the receiver Disposable is registered under it.
    RxBus.register(disposable, this)
}
