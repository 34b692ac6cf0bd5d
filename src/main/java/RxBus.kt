import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

/**
 * 事件总线: events go to every current subscriber; subscriptions are kept per key (usually the
 * screen that made them) so that one unRegister(key) ends them all.
 */
object RxBus {

    val rxBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    private val disposables = ConcurrentHashMap<Any, CompositeDisposable>()

    fun send(o: Any) {
        rxBus.onNext(o)
    }

    inline fun <reified T : Any> observe(): Observable<T> = rxBus.ofType(T::class.java)

    fun register(key: Any, disposable: Disposable) {
        disposables.getOrPut(key) { CompositeDisposable() }.add(disposable)
    }

    fun unRegister(key: Any) {
        disposables.remove(key)?.dispose()
    }
}
