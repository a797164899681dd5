/*
 * Bridges Android service binding callbacks to one of four owner objects chosen by a case number.
 * Each connect or disconnect callback casts the stored owner to the type that case expects and
 * hands the event to it. Cases 0 and 1 update the owner's binder or Messenger field directly and
 * schedule follow-up work. The other cases only log and post a task to the owner's handler, so the
 * real handling happens on that handler's thread.
 */
package androidx.room

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import com.google.firebase.sessions.LPT3
import com.google.firebase.sessions.lPT3

import reviewclient.ServiceBridge
import reviewclient.ServiceDisconnectRunnable
import serviceclient.ServiceDisconnectTask
import serviceclient.ServiceHolder
import serviceclient.ServiceTask

import java.util.ArrayList

public class lpt1 : ServiceConnection {

    @JvmField
    public val final_: Int

    @JvmField
    public val do__2: Any

    /**
     * The owner's type must match caseId, and a mismatch only shows when a callback casts it.
     */
    public constructor(owner: Any, caseId: Int) {
        this.do__2 = owner
        this.final_ = caseId
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val owner_ = do__2
        when (final_) {
            0 -> {
                // A binder from the same process may return a local object implementing aUX_2,
                // which is used directly. Otherwise the raw IBinder is wrapped in a new AuX_2,
                // with the binder stored in its final_.
                val iface = service.queryLocalInterface(aUX_2.abstract_)
                var binder: aUX_2?
                if ((iface != null) && (iface is aUX_2)) binder = (iface)
                else {
                    val proxy = AuX_2()
                    binder = proxy
                    proxy.final_ = (service)
                }
                val client = owner_ as Lpt1
                client.return_ = binder
                // return_ is set before default__2 is queued, so the queued task can already see
                // the connected interface.
                client.const_.execute(client.default__2)
            }
            1 -> {
                val client = owner_ as LPT3
                client.const_.size
                client.class_ = (Messenger(service))
                val elements = ArrayList<Message>()
                // Messages queued in const_ while disconnected are moved into a list, which is
                // passed together with the client to the block launched through LPt2.
                client.const_.drainTo(elements)
                kotlinx.coroutines.LPt2.import_(kotlinx.coroutines.LPt2.class_(client.catch_), null, null,
                    lPT3(client, elements, null), 3)
            }
            2 -> {
                val bridge = owner_ as ServiceBridge
                run {
                    bridge.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name)
                    val task = com.google.android.play.core.review.PRn(this, service)
                    bridge.handler.post(task)
                }
            }
            else -> {
                val holder = owner_ as ServiceHolder
                run {
                    holder.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name)
                    val task = ServiceTask(this, service)
                    holder.handler.post(task)
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        val owner_ = do__2
        when (final_) {
            0 -> {
                val client = owner_ as Lpt1
                // extends_ is queued first, and then return_ is cleared so that later reads find
                // no interface.
                client.const_.execute(client.extends_)
                client.return_ = null
            }
            1 -> {
                val client = owner_ as LPT3
                run {
                    // Clearing the Messenger leaves the owner with no target until the next
                    // connection.
                    client.class_ = null
                }
            }
            2 -> {
                val bridge = owner_ as ServiceBridge
                run {
                    bridge.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                    // Disconnect posts ServiceDisconnectRunnable with case 1 here, while the last
                    // branch posts ServiceDisconnectTask with case 0.
                    val runnable = ServiceDisconnectRunnable(
                        this, 1
                    )
                    bridge.handler.post(runnable)
                }
            }
            else -> {
                val holder = (owner_ as ServiceHolder)
                holder.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                val task = ServiceDisconnectTask(this, 0)
                holder.handler.post(task)
            }
        }
    }

}
