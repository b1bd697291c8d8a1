/*
 * Routes many unrelated callback interfaces through one class, where the constructor's kind
 * selects the branch to run and target is the object that branch casts and acts on. Methods with a
 * when on kind (reply, invoke, attachCompleter, onMessage) use the same numbers for different
 * cases in each method, so a kind only has meaning together with the interface it is called
 * through. The other methods ignore kind and always treat target as one fixed type. Every branch
 * casts target, and often its argument, without checking, so a mismatched pairing fails with
 * ClassCastException only when the callback runs.
 */
package app.dispatch3

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

import com.google.android.gms.internal.measurement.n5

import audio.AudioSourceController
import camera.FocusResult
import camera.TransformationInfo
import camera.TransformationInfoListener
import camerax.AnalyzerApi
import camerax.HostApiImpl
import camerax.InstanceManager
import camerax.InstanceManagerApi
import camerax.LookupApi
import camerax.ObserverApi
import camerax.PermissionsErrorData
import camerax.PermissionsResult
import camerax.PermissionsResultCallback
import camerax.PermissionsResultHandler
import camerax.SizeInfo
import camerax.StateApi
import channel.MessageReply
import compat.ContentInfoWrapper
import compat.InstanceHolder
import content.PayloadBuilder
import content.PayloadBuilderApi31
import content.PayloadBuilderCompat
import content.ViewContentCompat
import drm.DrmEventListener
import events.ListenerEvent
import events.ValueConsumer
import executors.CameraExecutors
import focus.FocusResultProxy
import futures.FutureCompleter
import futures.FutureResolver
import hostapi.ApiHandle
import inputcontent.ContentInfoImpl
import lookup.LookupHostApi
import media.AudioAttributesInfo
import media.DeviceInfo
import media.Format
import media.MediaMetadataInfo
import media.PlaybackParametersInfo
import media.PlayerListener
import media.TracksInfo
import media.VideoSizeInfo
import mediacodec.CodecInfo
import mediacodec.CodecUtil
import mediacodec.ScoreProvider
import messaging.MessageHandler
import messaging.ReplyCallback
import observers.ObserverHostApi
import player.PlaybackInfoHolder
import plugin.ApiHolder
import processing.PendingResult
import processing.ProcessingRunnable
import processing.SurfaceOutputHolder
import proxy.ProxyHandle
import requests.RequestCompleteListener
import results.ResultCallback
import runnables.LambdaRunnable
import support.KotlinReplies
import support.Logger
import support.Replies
import tasks.OnCompleteListener
import tasks.Task
import text.CueGroup
import video.VideoOutputState
import views.ViewMatcher
import webview.CustomViewCallbackApi
import webview.DispatchCallback
import webview.GeolocationCallbackApi
import webview.StringCallbackApi
import webview.StringDispatchCallback
import webview.WebViewProxyApi
import webview.WebViewProxyApiImpl

/**
 * Both fields are set once at construction and never changed, so a single instance always takes
 * the same branch and acts on the same target for every call it receives.
 */
class TaskWrapper(
    /**
     * 选择执行的分支
     */
    @JvmField val kind: Int,
    /**
     * 任务对象
     */
    @JvmField val target: Any
) : FutureResolver, TransformationInfoListener, ListenerEvent, ValueConsumer, ScoreProvider,
    ReplyCallback, MessageHandler, PermissionsResultCallback, OnCompleteListener, ViewMatcher {

    /**
     * 判断 view 是否属于任一给定类
     */
    @Suppress("UNCHECKED_CAST")
    override fun matches(view: View): Boolean {
        // target must be an array of classes, and view matches when it is an instance of any of
        // them.
        val classes = target as Array<Class<*>>
        var matched = false
        // The loop stops at the first hit and an empty array yields false. For example, with
        // [TextView, ImageView] and a Button, TextView.isInstance is true, so the result is true
        // after one step.
        for (i in classes.indices) {
            if (classes[i].isInstance(view)) {
                matched = true
                break
            }
        }
        return matched
    }

    override fun accept(value: Any?) {
        // target is the stored error and value is the listener to tell. The cast to Exception
        // throws if target is a Throwable that is not an Exception.
        val error = target as Throwable
        (value as DrmEventListener).onDrmSessionManagerError(error as Exception)
    }

    override fun reply(value: Any?) {
        when (kind) {
            0 -> (target as ApiHandle).javaClass
            1 -> (target as ApiHandle).javaClass
            4 -> (target as ApiHandle).javaClass
            6 -> (target as ApiHandle).javaClass
            8 -> (target as ApiHandle).javaClass
            10 -> (target as ObserverApi).javaClass
            11 -> (target as ProxyHandle).javaClass
            14 -> (target as ApiHandle).javaClass
            15 -> (target as ProxyHandle).javaClass
            16 -> (target as ProxyHandle).javaClass
            20 -> (target as AnalyzerApi).javaClass
            21 -> (target as ProxyHandle).javaClass
            else -> (target as StateApi).javaClass
        }
    }

    /**
     * 把变化通知给播放器监听者
     */
    override fun invoke(listener: Any?) {
        // Each kind from 16 to 23 maps to one PlayerListener callback. Any other kind is treated
        // as a video size change, so target must then be a VideoSizeInfo.
        when (kind) {
            16 -> {
                val tracks = target as TracksInfo
                (listener as PlayerListener).onTracksChanged(tracks)
            }
            17 -> {
                val attributes = target as AudioAttributesInfo
                (listener as PlayerListener).onAudioAttributesChanged(attributes)
            }
            18 -> {
                val metadata = target as MediaMetadataInfo
                (listener as PlayerListener).onMediaMetadataChanged(metadata)
            }
            19 -> {
                val cues = target as List<*>
                (listener as PlayerListener).onCueListChanged(cues)
            }
            // Kind 20 reaches the same onMediaMetadataChanged as kind 18, but reads the metadata
            // from the holder's info instead of receiving it directly.
            20 -> {
                val holder = target as PlaybackInfoHolder
                (listener as PlayerListener).onMediaMetadataChanged(holder.info.mediaMetadata)
            }
            21 -> {
                val parameters = target as PlaybackParametersInfo
                (listener as PlayerListener).onPlaybackParametersChanged(parameters)
            }
            22 -> {
                val cueGroup = target as CueGroup
                (listener as PlayerListener).onCueGroupChanged(cueGroup)
            }
            23 -> {
                val deviceInfo = target as DeviceInfo
                (listener as PlayerListener).onDeviceInfoChanged(deviceInfo)
            }
            else -> {
                val videoSize = target as VideoSizeInfo
                (listener as PlayerListener).onVideoSizeChanged(videoSize)
            }
        }
    }

    override fun onComplete(task: Task) {
        val callback = target as ResultCallback
        // A successful task reports its result() to the callback. Otherwise the callback gets the
        // task's exception() through error.
        if (task.isSuccessful()) {
            callback.success(task.result())
        } else {
            callback.error(task.exception())
        }
    }

    /**
     * 当前任务的执行
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        // Each branch hands the completer to the work that will finish the future, then returns a
        // descriptive string for that future. Kinds not listed below, such as 6, fall through to
        // the audio release branch.
        return when (kind) {
            0 -> {
                val control = target as CameraControlImpl
                // Completion happens later inside the runnable, which runs on the control's own
                // executor, not on the caller's thread.
                control.executor.execute(LambdaRunnable(control, 2, completer))
                "updateSessionConfigAsync"
            }
            1 -> {
                val task = target as AePreCaptureTask
                // aeTriggered is set only after triggerAePrecapture has taken the completer, so
                // the state records that a trigger was issued for this capture.
                task.control.focusControl.triggerAePrecapture(completer)
                task.state.aeTriggered = true
                "AePreCapture"
            }
            2 -> {
                (target as PostCaptureTask).control.captureControl.onPostCapture()
                // Post-capture work is done synchronously above, so the future is completed at
                // once with null.
                completer.set(null)
                "invokePostCaptureFuture"
            }
            // This branch only stores the completer and does not complete it, so the future stays
            // pending until the waiter uses it.
            3 -> {
                (target as ThreeAResultWaiter).completer = completer
                "waitFor3AResult"
            }
            4 -> {
                val task = target as ScreenFlashTask
                // The torch is enabled only when the config asks for it. The completer is set to
                // null either way, so the step never waits for the torch.
                if (task.config.shouldEnableTorch()) {
                    Logger.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: enable torch")
                    task.control.enableTorchInternal(true)
                }
                completer.set(null)
                "EnableTorchInternal"
            }
            5 -> {
                (target as TorchTask).control.torchControl.enableTorch(completer, true)
                "TorchOn"
            }
            7 -> {
                val listener = target as RequestCompleteListener
                // The listener keeps the completer, and the returned label includes the listener's
                // own string form.
                listener.completer = completer
                "RequestCompleteListener[$listener]"
            }
            8 -> {
                val source = target as n5
                // The work runs on the shared camera executor. The label records the uptime in
                // milliseconds at the moment of attaching, for example "x [fetch@123456]".
                CameraExecutors.sharedExecutor().execute(LambdaRunnable(source, 26, completer))
                "$source [fetch@${SystemClock.uptimeMillis()}]"
            }
            9 -> {
                val result = target as PendingResult
                // The pending result keeps the completer, and the label carries the result
                // object's hash code.
                result.completer = completer
                "SettableFuture hashCode: " + result.hashCode()
            }
            10 -> {
                (target as SurfaceOutputHolder).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                val source = target as AudioSourceController
                // Release work is queued on the source's own executor with the completer, so
                // completion follows that executor's order.
                source.executor.execute(ProcessingRunnable(source, 12, completer))
                "AudioSource-release"
            }
        }
    }

    override fun onResult(errorCode: String?, description: String?) {
        val result = target as PermissionsResult
        // A null errorCode means success, reported with null data. Errors are also delivered
        // through success, as a filled PermissionsErrorData.
        if (errorCode == null) {
            (result as PermissionsResultHandler).success(null)
        } else {
            val data = PermissionsErrorData()
            data.errorCode = errorCode
            // When an error code is present, a null description throws IllegalStateException
            // before the handler is called, so the handler gets no reply at all.
            if (description == null) {
                throw IllegalStateException("Nonnull field \"description\" is null.")
            }
            data.description = description
            (result as PermissionsResultHandler).success(data)
        }
    }

    /**
     * 编解码器类型匹配且支持该格式时返回 1
     */
    override fun getScore(value: Any?): Int {
        val format = target as Format
        val codecInfo = value as CodecInfo
        val sampleMimeType = format.sampleMimeType
        val codecMimeType: String = codecInfo.mimeType
        // The score is only 0 or 1. The codec's mime type must equal either the format's sample
        // mime type or CodecUtil's alternative for it. If neither matches, the result is 0 and
        // isFormatSupported is not called, because of the short-circuit ||. For example, codec
        // "video/avc" with sample "video/avc" passes the type check, then scores 1 only if
        // isFormatSupported returns true.
        return if ((if (codecMimeType != sampleMimeType && codecMimeType != CodecUtil.getAlternativeMimeType(format)) 0 else 1) == 0 ||
            !codecInfo.isFormatSupported(format, false)
        ) 0 else 1
    }

    /**
     * Each update overwrites the output state's stored info, so only the latest value is kept.
     */
    override fun onTransformationInfoUpdate(info: TransformationInfo) {
        (target as VideoOutputState).transformationInfo = info
    }

    fun commitContent(flags: Int, opts: Bundle?, info: ContentInfoWrapper): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var committed = false
        var extras = opts
        // API 25 及以上且带权限标志时先申请读取权限
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (info.impl as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // If the permission request throws, the failure is logged and false is returned
                // before any content reaches the view.
                return committed
            }
            val parcelable = (info.impl as ContentInfoImpl).inputContentInfo() as Parcelable?
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            // The input content info travels in the extras under this fixed key, next to any
            // extras the caller passed.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip holds the content's description and one item with the content Uri. The link Uri
        // and extras are added through the builder instead.
        val data = ClipData(
            (info.impl as ContentInfoImpl).getDescription(),
            ClipData.Item((info.impl as ContentInfoImpl).contentUri())
        )
        // API 31 and above use the platform-backed builder and older versions use the compat one.
        // Both are tagged with the input method source.
        val builder: PayloadBuilder = if (sdkInt >= Build.VERSION_CODES.S) {
            PayloadBuilderApi31(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            PayloadBuilderCompat(data, ContentInfo.SOURCE_INPUT_METHOD)
        }
        builder.setLinkUri((info.impl as ContentInfoImpl).linkUri())
        builder.setExtras(extras)
        // A null result from performReceiveContent is taken as the content being fully handled,
        // and only then is true returned. Any non-null remainder leaves the result false.
        if (ViewContentCompat.performReceiveContent(view, builder.build()) == null) {
            committed = true
        }
        return committed
    }

    /**
     * 处理通道消息并回复结果
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: MessageReply) {
        // Each branch decodes positional arguments from the message list, calls one API, and
        // replies with a list. Success puts the return value, or null, at index 0, while any
        // Throwable inside the try is replaced by the error list from Replies.wrapError.
        when (kind) {
            2 -> {
                val api = target as HostApiImpl
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val number = args[0] as Number?
                val firstMode = if (args[1] == null) 0 else EnumOrdinals.values(6)[args[1] as Int]
                // A null mode argument becomes 0. Otherwise the Int is used as an index into the
                // array from EnumOrdinals.values. This decoding runs outside the try, so a bad
                // index or type throws from onMessage and reply is never called.
                val secondMode = if (args[2] == null) 0 else EnumOrdinals.values(4)[args[2] as Int]
                try {
                    // Identifiers arrive as Number and are narrowed with toLong, so both Int and
                    // Long values from the channel work, and null stays null.
                    api.createWithModes(number?.toLong(), firstMode, secondMode)
                    // A one-element list holding null is the success reply for calls that return
                    // nothing.
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            3 -> {
                val api = target as HostApiImpl
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val number = args[0] as Number?
                val targets = args[1] as List<Any?>?
                val flag = args[2] as Boolean?
                try {
                    // targets and flag are passed through as decoded, including null.
                    api.createWithTargets(number?.toLong(), targets, flag)
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            5 -> {
                val api = target as HostApiImpl
                var wrapped = ArrayList<Any?>()
                val number = (message as ArrayList<Any?>)[0] as Number?
                try {
                    val identifier = number?.toLong()
                    val proxy = api.proxy as FocusResultProxy
                    // The identifier selects a stored FocusResult, and its focusSuccessful flag
                    // becomes the reply value.
                    val result = api.instanceManager.getInstance(identifier) as FocusResult
                    wrapped.add(0, result.focusSuccessful)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            7 -> {
                val holder = target as ApiHolder
                var wrapped = ArrayList<Any?>()
                try {
                    // Clearing all four maps drops every tracked instance, both strong and weak,
                    // along with the pending references. The reply is [null].
                    val manager = (holder.api as InstanceManagerApi).instanceManager
                    manager.instancesToIds.clear()
                    manager.weakReferences.clear()
                    manager.strongInstances.clear()
                    manager.pendingReferences.clear()
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val holder = target as InstanceHolder
                var wrapped = ArrayList<Any?>()
                val number = (message as ArrayList<Any?>)[0] as Number?
                try {
                    val identifier = number?.toLong()
                    val manager = holder.instanceManager as InstanceManager
                    // A null identifier makes !! throw inside the try, so it is reported through
                    // wrapError and not thrown out of onMessage.
                    val longValue: Long = identifier!!
                    // ensureOpen runs before the removal. Only the strong reference is removed and
                    // the other maps are left as they are.
                    manager.ensureOpen()
                    manager.strongInstances.remove(longValue)
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            12 -> {
                val api = target as ObserverHostApi
                var wrapped = ArrayList<Any?>()
                val number = (message as ArrayList<Any?>)[0] as Number?
                try {
                    // The identifier may be null here and is passed on as is.
                    api.release(number?.toLong())
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            13 -> {
                val api = target as LookupApi
                var wrapped = ArrayList<Any?>()
                val number = (message as ArrayList<Any?>)[0] as Number?
                try {
                    val identifier = number?.toLong()
                    // The lookup's return value is the reply payload at index 0.
                    wrapped.add(0, (api as LookupHostApi).lookup(identifier))
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            17 -> {
                val api = target as HostApiImpl
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val number = args[0] as Number?
                val size = args[1] as SizeInfo?
                try {
                    // The size may be null because the argument is cast to a nullable SizeInfo.
                    api.setSize(number?.toLong(), size)
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            18 -> {
                val api = target as HostApiImpl
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val number = args[0] as Number?
                val firstId = args[1] as Number?
                val secondId = args[2] as Number?
                val thirdId = args[3] as Number?
                try {
                    // All four identifiers are narrowed separately, and any of them may be null.
                    api.createWithIds(
                        number?.toLong(),
                        firstId?.toLong(),
                        secondId?.toLong(),
                        thirdId?.toLong()
                    )
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            19 -> {
                val api = target as HostApiImpl
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val number = args[0] as Number?
                val size = args[1] as SizeInfo?
                val fallbackMode = args[2] as Number?
                try {
                    // The third argument is narrowed to Long just like the identifier.
                    api.setSizeWithId(number?.toLong(), size, fallbackMode?.toLong())
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = Replies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            25 -> {
                val api = target as CustomViewCallbackApi
                val args = message as List<Any?>
                val callback = args[0] as WebChromeClient.CustomViewCallback
                // From here on, success is wrapped with Replies.wrapResult and failures with
                // KotlinReplies.wrapError, not by adding to a list by hand.
                val wrapped: List<Any?> = try {
                    callback.onCustomViewHidden()
                    Replies.wrapResult(null)
                } catch (e: Throwable) {
                    KotlinReplies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            26 -> {
                val api = target as WebViewProxyApi
                val args = message as List<Any?>
                // This branch casts straight to Long instead of Number, so an Int argument throws
                // ClassCastException before the try.
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    (api as WebViewProxyApiImpl).registrar.dispatcher.dispatch(identifier, DispatchCallback(api))
                    Replies.wrapResult(null)
                } catch (e: Throwable) {
                    KotlinReplies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            27 -> {
                val api = target as GeolocationCallbackApi
                val args = message as List<Any?>
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                val wrapped: List<Any?> = try {
                    // Gives the platform the geolocation decision for origin. retain asks WebView
                    // to remember the choice beyond this request.
                    callback.invoke(origin, allow, retain)
                    Replies.wrapResult(null)
                } catch (e: Throwable) {
                    KotlinReplies.wrapError(e)
                }
                reply.reply(wrapped)
            }
            else -> {
                val api = target as StringCallbackApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val value = args[1] as String
                val wrapped: List<Any?> = try {
                    // Like kind 26, but the dispatch callback also carries the decoded string
                    // value. This branch runs for every kind not listed above.
                    api.registrar.dispatcher.dispatch(identifier, StringDispatchCallback(value, api))
                    Replies.wrapResult(null)
                } catch (e: Throwable) {
                    KotlinReplies.wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }
}
