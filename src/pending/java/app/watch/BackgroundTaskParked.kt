/*
 * Runs the parked cases of BackgroundTask by casting its first, second and third slots to the
 * types each case expects, so a caller must fill the slots to match mode before calling; a slot of
 * the wrong type fails with ClassCastException at the cast. runParkedCase branches on mode and
 * handles 0, 7, 18 and 22. initEmojiCompatParked ignores mode and always reads the slots as font
 * loader, compat and executor, in that order.
 */
package app.watch

// Cases of BackgroundTask that stay out of the build: no code of the app creates a task with these
// modes, and each needs classes that stand nowhere in this version. Bodies as they were.
//  0: writes a data response through a characteristic-based watch connection (ResponseCharacteristic,
//     WatchConnection, CommandType); the link here answers through BandCodec.sendCommand.
//  7: fills the frames row of a frames preview screen (FramePreviewLoader, FramesFragment,
//     FramesViewHolder), a screen that does not stand here.
// 18: an older fragment library's shared-element start/end runnable; fragment 1.6.2 runs its own
//     (with four values, and its transition info keeps no isPop).
// 22: WorkManager multiprocess's RemoteWorkerWrapper listener; work-multiprocess is not on the
//     class path and nothing else needs it.
// 26: initEmojiCompat's body as it was (EmojiCompatInitializer's BackgroundDefaultLoader.doLoad under
//     minified names); BackgroundTask now calls the library's own doLoad through EmojiLoaderAccess.

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.multiprocess.RemoteWorkerWrapper
import androidx.work.multiprocess.RemoteWorkerWrapperKt
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import animation.FramePreviewLoader
import emoji.FontLoader
import emoji.FontMetadataLoader
import emoji.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor
import animation.FramesFragment
import animation.FramesViewHolder
import core.AppContainer
import hu.selronia.tibowa.WatchException

// constructor(first: ResponseCharacteristic, third: ByteArray) : this(first, null, third, 0)

internal fun BackgroundTask.runParkedCase() {
    // Modes other than 0, 7, 18 and 22 match no branch, so the call returns without touching the
    // slots.
    when (mode) {
            0 -> {
                // A response shorter than 8 bytes fails at the index read below, which sits inside
                // the try, so it is logged rather than thrown.
                val response = third as ByteArray
                val characteristic = first as ResponseCharacteristic
                // A connection passed in as second is used directly; with none given, the shared
                // instance is looked up, and a missing one is logged and the response is skipped.
                var connection = second as WatchConnection?
                if (connection == null) {
                    try {
                        // A missing shared instance is turned into notConnected so it goes through
                        // the same logging as any other lookup failure, and nothing is written.
                        if (WatchConnection.instance == null) {
                            throw WatchException.notConnected()
                        }
                        connection = WatchConnection.instance
                    } catch (e: Exception) {
                        AppContainer.getComponent().logError(characteristic.tag() + ".writeResponseAsync()", e)
                        return
                    }
                }
                // The shared instance is read a second time after the null test; if it is null by
                // then, the method returns without writing or logging.
                if (connection == null) {
                    return
                }
                try {
                    val type = CommandType.WRITE_RESPONSE
                    // Response header followed by bytes 6 and 7 of the received packet
                    val payload = com.google.common.primitives.pRn_2.catch_(
                        ResponseCharacteristic.RESPONSE_HEADER,
                        byteArrayOf(response[6], response[7])
                    )
                    // The response is addressed to the characteristic's own uuid, and the payload
                    // is the header followed by the two copied bytes.
                    connection.write(type, characteristic.uuid, payload, null)
                } catch (e: Exception) {
                    // Failures while building or writing the payload are logged under the same tag
                    // as lookup failures and are not rethrown.
                    AppContainer.getComponent().logError(characteristic.tag() + ".writeResponseAsync()", e)
                }
            }
            7 -> {
                val ghostHandler = first as FramePreviewLoader
                // Frames are added only while the binding and fragment reference are still set;
                // each frame gets width 0 and weight 1 so all frames share the row width equally.
                if (ghostHandler.binding != null && ghostHandler.fragmentRef != null) {
                    val animation = second as AnimationDrawable
                    // Example: an animation with 4 frames adds 4 views of weight 1 each, so each
                    // gets a quarter of the row; with 0 frames nothing is added.
                    for (frameIndex in 0 until animation.numberOfFrames) {
                        val imageView = AppCompatImageView(
                            (ghostHandler.fragmentRef.get() as FramesFragment).context!!
                        )
                        imageView.setImageDrawable(animation.getFrame(frameIndex))
                        imageView.adjustViewBounds = true
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        (third as FramesViewHolder).framesLayout.addView(imageView)
                        // The params are read back after addView because addView gives the child
                        // the layout's default params; the width and weight edits take effect only
                        // when they are set again below.
                        val layoutParams: LinearLayout.LayoutParams =
                            imageView.layoutParams as androidx.appcompat.widget.lpT7
                        layoutParams.width = 0
                        layoutParams.weight = 1.0f
                        imageView.layoutParams = layoutParams
                    }
                }
            }
            18 -> {
                val transitionInfo = third as androidx.fragment.app.con
                val inFragment = (first as androidx.fragment.app.lPt9_2).const_
                val outFragment = (second as androidx.fragment.app.lPt9_2).const_
                androidx.fragment.app.lPT7_2.catch_
                // throw_ selects whose enter-transition callback is read: the fragment from second
                // when it is set, otherwise the one from first.
                if (transitionInfo.throw_) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            22 -> {
                // The three slots are forwarded unchanged to RemoteWorkerWrapperKt.catch_ as
                // future, worker and wrapper.
                RemoteWorkerWrapperKt.catch_(
                    first as SettableFuture<*>,
                    second as ListenableWorker,
                    third as RemoteWorkerWrapper
                )
            }
    }
}

internal fun BackgroundTask.initEmojiCompatParked() {
    val loader = first as FontLoader
    val compat = second as com.bumptech.glide.PRn
    val executorService = third as ThreadPoolExecutor
    // Any failure, including a missing font provider, is reported to compat and shuts down the
    // executor, which would otherwise stay unused.
    try {
        val config = android.support.v4.media.session.PRN_2.super_(loader.context)
            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
        // This cast also throws into the catch below when the config carries a loader of another
        // type.
        val metadataLoader = config.metadataLoader as FontMetadataLoader
        // The executor is set while holding the loader's lock so the load step reads a
        // consistent value.
        synchronized(metadataLoader.lock) { metadataLoader.executor = executorService }
        // load starts only after the executor is set, and LoaderCallback gets the same executor,
        // so the loader and the callback share one pool.
        config.metadataLoader.load(
            LoaderCallback(
                compat,
                executorService
            )
        )
    } catch (t: Throwable) {
        compat.M(t)
        // shutdown lets tasks that are already queued finish but rejects new ones.
        executorService.shutdown()
    }
}

