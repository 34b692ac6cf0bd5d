@file:JvmName("RxBusKt")

import io.reactivex.disposables.Disposable

/**
 * RxBus 注册
 */
fun Disposable.registerInBus(key: Any) {
    // The receiver Disposable is registered under the key.
    RxBus.register(key, this)
}
