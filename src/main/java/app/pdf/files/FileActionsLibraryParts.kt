// Library branches split out of FileActions (shrinker-merged); nothing in the app reaches them; kept out of the build.
// They are XXPermissions' request and manifest checks, inlined in FileActions.requestPermissions and
// getMustScopedStorage; FileActions.requestPermissions asks through the activity result registry instead.
package app.pdf.files

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.files.CompleterCallback
import app.files.DialogUtils
import appinfo.ApplicationEntry
import base.AppActivity
import app.dialogs.MessageDialogFragment
import app.core.dispatch.DispatchCallback
import manifest.ManifestInfo
import permissions.ActivityEntry
import permissions.PermissionCheck
import permissions.PermissionEntry
import permissions.PermissionFlags
import permissions.PermissionMeta
import permissions.PermissionRationale
import permissions.PermissionRequester
import permissions.ServiceEntry
import sdk.UsesSdk
import app.steps.StartupStep
import kotlin.coroutines.suspendCoroutine

/**
 * Checks, expands and starts a runtime permission request, and suspends the caller until a
 * CompleterCallback built around the coroutine continuation is answered. requestPermissions
 * removes duplicates and finds the Activity behind the given context. In debuggable builds it
 * throws on requests that break pairing, target-SDK or manifest rules; release builds answer
 * through the callback instead. It then appends older companion permissions the running system
 * needs, and either dispatches through a DispatchCallback or calls PermissionRequester.request and
 * shows an explanation dialog keyed to the first permission. The debuggable flag is cached in
 * PermissionFlags.debugMode and shared by every later call, and getMustScopedStorage serves only
 * the storage branch.
 */
object FileActionsLibraryParts {

    // 封装的申请权限方法
    suspend fun requestPermissions(context: Context?, permissions: Array<String>): Any? {
        // An empty array returns true at once, without suspending and without building any
        // callback, proxy or dialog.
        if (permissions.isEmpty()) {
            return true
        }

        // The block runs at once on the calling thread. The debug-build exceptions thrown inside
        // it leave the block and reach the caller of requestPermissions. Every other path either
        // answers callback directly or hands it to the request machinery at the end.
        return suspendCoroutine<Any?> { cb ->
            // 展开权限并去除重复
            val permissionsList: MutableList<String> = java.util.ArrayList()
            val transformPermissions: MutableList<String> = java.util.ArrayList()
            // The caller's array is copied into a mutable list first, so the deduplication below
            // never touches the caller's array.
            transformPermissions.addAll(PermissionCheck.asList(permissions))
            if (transformPermissions.isNotEmpty()) {
                for (permission in transformPermissions) {
                    // A permission that PermissionCheck.containsPermission already finds in
                    // permissionsList is skipped, so the first occurrence and its position are
                    // kept: [CAMERA, CAMERA, READ_MEDIA_IMAGES] becomes [CAMERA,
                    // READ_MEDIA_IMAGES].
                    if (PermissionCheck.containsPermission(permissionsList, permission)) {
                        continue
                    }
                    permissionsList.add(permission)
                }
            }

            // The same proxy object serves the dispatch and register calls on one path and the
            // request call on the other, and later takes the explanation dialog as its target.
            val proxy = DispatchCallback(4, false)

            Handler(Looper.getMainLooper())

            // callback holds the continuation cb. Each early exit below answers it with an empty
            // list and a boolean: false for an unusable context or activity, true for an empty
            // permission list.
            val callback = CompleterCallback(cb, 3)

            if (context != null) {
                // A separate copy receives the companion permissions appended near the end, so the
                // deduplicated permissionsList stays as it was.
                val finalPermissions: MutableList<String> = java.util.ArrayList(permissionsList)

                // 是否为 debug 模式（缓存结果）
                if (PermissionFlags.debugMode == null) {
                    // The flag is read from the first context that reaches this line and then
                    // cached. Later calls reuse it even when they pass a different context.
                    PermissionFlags.debugMode =
                        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                }
                // From here on this flag decides whether a bad request throws (debuggable build)
                // or is quietly answered through callback (release build).
                val isDebugMode = PermissionFlags.debugMode!!

                // 从 context 中找到 activity
                fun getActivityFromContext(context: Context?): Activity? {
                    // Walks down the chain of ContextWrapper.baseContext links until it finds an
                    // Activity or a context that wraps nothing. For example, a theme wrapper
                    // around an Activity yields that Activity, while the application context
                    // yields null.
                    var ctx = context
                    while (ctx !is Activity && ctx is ContextWrapper) {
                        ctx = ctx.baseContext
                    }
                    return if (ctx is Activity) ctx else null
                }

                val activity = getActivityFromContext(context)
                // No Activity behind the context: a debug build throws, and a release build
                // answers with an empty list and false.
                if (activity == null) {
                    if (isDebugMode) {
                        throw IllegalArgumentException("The instance of the context must be an activity object")
                    }
                    callback.onGranted(java.util.ArrayList<String>(), false)
                } else if (activity.isFinishing) {
                    // A finishing activity, like the destroyed one in the next branch, gets the
                    // same treatment as a missing activity: throw in debug, empty list and false
                    // in release.
                    if (isDebugMode) {
                        throw IllegalStateException("The activity has been finishing, please manually determine the status of the activity")
                    }
                    callback.onGranted(java.util.ArrayList<String>(), false)
                } else if (activity.isDestroyed) {
                    if (isDebugMode) {
                        throw IllegalStateException("The activity has been destroyed, please manually determine the status of the activity")
                    }
                    callback.onGranted(java.util.ArrayList<String>(), false)
                } else if (finalPermissions.isEmpty()) {
                    // An empty list after deduplication can only come from PermissionCheck.asList
                    // returning nothing for a non-empty array. Unlike the cases above, the release
                    // build answers true here, which matches the early return for an empty input.
                    if (isDebugMode) {
                        throw IllegalArgumentException("The requested permission cannot be empty")
                    }
                    callback.onGranted(java.util.ArrayList<String>(), true)
                } else {
                    // 只允许申请权限类中声明的权限
                    if (Build.VERSION.SDK_INT <= 33 && isDebugMode) {
                        // On SDK 33 and below, in debug builds only, the values of every
                        // String-typed field declared on PermissionFlags are read through
                        // reflection with a null receiver, as static values. Any requested
                        // permission missing from those values throws. If PermissionFlags declares
                        // no fields, the check is skipped.
                        val dangerPermissions: MutableList<String?> = java.util.ArrayList()
                        val declaredFields = PermissionFlags::class.java.declaredFields
                        if (declaredFields.isNotEmpty()) {
                            for (field in declaredFields) {
                                if (String::class.java == field.type) {
                                    try {
                                        dangerPermissions.add(field[null] as String?)
                                    } catch (e: IllegalAccessException) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            for (permission in finalPermissions) {
                                if (!PermissionCheck.containsPermission(dangerPermissions, permission)) {
                                    throw IllegalArgumentException("The $permission is not a dangerous permission or special permission, please do not request dynamically")
                                }
                            }
                        }
                    }

                    // All the rule checks from here down to the manifest-registration check run
                    // only in debuggable builds. A release build goes straight to appending
                    // companion permissions.
                    if (isDebugMode) {
                        // manifestInfo may be null. Each check below that needs it is then skipped
                        // rather than failed.
                        val manifestInfo: ManifestInfo? = PermissionCheck.getManifestInfo(context)

                        // With ACCESS_MEDIA_LOCATION, every other permission must be one of the
                        // five storage or media permissions listed, and at least one fitting read
                        // permission must be present. For example, [ACCESS_MEDIA_LOCATION, CAMERA]
                        // throws in the loop because of CAMERA.
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_MEDIA_LOCATION")) {
                            // 申请媒体位置权限的时候，不能同时申请无关的权限
                            for (permission in finalPermissions) {
                                if (!PermissionCheck.equalsAny(
                                        permission, arrayOf(
                                            "android.permission.ACCESS_MEDIA_LOCATION",
                                            "android.permission.READ_MEDIA_IMAGES",
                                            "android.permission.READ_MEDIA_VIDEO",
                                            "android.permission.READ_EXTERNAL_STORAGE",
                                            "android.permission.WRITE_EXTERNAL_STORAGE",
                                            "android.permission.MANAGE_EXTERNAL_STORAGE"
                                        )
                                    )) {
                                    throw IllegalArgumentException("Because it includes access media location permissions, do not apply for permissions unrelated to access media location")
                                }
                            }

                            // The app's targetSdkVersion, not the device SDK, picks the required
                            // partner. A target of 33 or more needs READ_MEDIA_IMAGES,
                            // READ_MEDIA_VIDEO or MANAGE_EXTERNAL_STORAGE; a lower target needs
                            // READ_EXTERNAL_STORAGE or MANAGE_EXTERNAL_STORAGE.
                            if (context.applicationInfo.targetSdkVersion >= 33) {
                                if (!PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_IMAGES") &&
                                        !PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_VIDEO") &&
                                        !PermissionCheck.containsPermission(finalPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")
                                ) {
                                    throw IllegalArgumentException("You must add android.permission.READ_MEDIA_IMAGES or android.permission.READ_MEDIA_VIDEO or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights")
                                }
                            } else {
                                if (!PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_EXTERNAL_STORAGE") &&
                                        !PermissionCheck.containsPermission(finalPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")
                                ) {
                                    throw IllegalArgumentException("You must add android.permission.READ_EXTERNAL_STORAGE or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights")
                                }
                            }
                        }

                        // 存储及媒体权限的规则
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_IMAGES") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_VIDEO") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_AUDIO") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_EXTERNAL_STORAGE") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")
                        ) {
                            // Any storage or media permission enters this block. With a target of
                            // 33 or more, asking for READ_EXTERNAL_STORAGE throws regardless of
                            // the other permissions.
                            if (context.applicationInfo.targetSdkVersion >= 33 &&
                                    PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_EXTERNAL_STORAGE")
                            ) {
                                throw IllegalArgumentException("When targetSdkVersion >= 33 should use android.permission.READ_MEDIA_IMAGES, android.permission.READ_MEDIA_VIDEO, android.permission.READ_MEDIA_AUDIO, rather than android.permission.READ_EXTERNAL_STORAGE")
                            }

                            // This branch handles requests that contain storage permissions but
                            // none of the three READ_MEDIA_* permissions, so only
                            // MANAGE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE or
                            // WRITE_EXTERNAL_STORAGE can be present here.
                            if (!PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_IMAGES") &&
                                    !PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_VIDEO") &&
                                    !PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_AUDIO")
                            ) {
                                // MANAGE_EXTERNAL_STORAGE is accepted only on its own. Adding
                                // either READ_EXTERNAL_STORAGE or WRITE_EXTERNAL_STORAGE to it
                                // throws.
                                if (PermissionCheck.containsPermission(finalPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE") &&
                                        (PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_EXTERNAL_STORAGE") ||
                                                PermissionCheck.containsPermission(finalPermissions, "android.permission.WRITE_EXTERNAL_STORAGE"))
                                ) {
                                    throw IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions")
                                }
                                // The scoped-storage configuration check runs only when
                                // ACCESS_MEDIA_LOCATION is absent and the manifest was parsed. Its
                                // result is not used; only its exceptions matter here.
                                if (!PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_MEDIA_LOCATION") &&
                                        manifestInfo != null
                                ) {
                                    // The application entry is cast from manifestInfo. A null
                                    // entry skips the scoped-storage check.
                                    val storageConfig: ApplicationEntry? = manifestInfo.application as ApplicationEntry?
                                    if (storageConfig != null) {
                                        // 校验 ScopedStorage 的配置
                                        getMustScopedStorage(
                                            context,
                                            storageConfig,
                                            finalPermissions
                                        )
                                    }
                                }
                            } else {
                                // When any READ_MEDIA_* permission is present, asking for
                                // READ_EXTERNAL_STORAGE as well throws.
                                if (PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                                    throw IllegalArgumentException("If you have applied for media permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions")
                                }

                                // When any READ_MEDIA_* permission is present, asking for
                                // MANAGE_EXTERNAL_STORAGE as well throws too, so a media request
                                // must stand apart from both broad storage permissions.
                                if (PermissionCheck.containsPermission(finalPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                    throw IllegalArgumentException("Because the MANAGE_EXTERNAL_STORAGE permission range is very large, you can read media files with it, and there is no need to apply for additional media permissions.")
                                }
                            }
                        }

                        // 校验后台传感器权限规则
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.BODY_SENSORS_BACKGROUND")) {
                            // Inside this block BODY_SENSORS_BACKGROUND is already known to be
                            // present, so the check throws exactly when BODY_SENSORS is absent.
                            if (PermissionCheck.containsPermission(finalPermissions, "android.permission.BODY_SENSORS_BACKGROUND") &&
                                    !PermissionCheck.containsPermission(finalPermissions, "android.permission.BODY_SENSORS")
                            ) {
                                throw IllegalArgumentException("Applying for background sensor permissions must contain android.permission.BODY_SENSORS")
                            }

                            // Background sensors cannot be requested in the same call as
                            // ACCESS_BACKGROUND_LOCATION or ACCESS_MEDIA_LOCATION. The first such
                            // permission met in list order decides which message is thrown.
                            for (permission in finalPermissions) {
                                if (PermissionCheck.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                    throw IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_BACKGROUND_LOCATION at the same time is not supported")
                                }

                                if (PermissionCheck.equalsPermission(permission, "android.permission.ACCESS_MEDIA_LOCATION")) {
                                    throw IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_MEDIA_LOCATION at the same time is not supported")
                                }
                            }
                        }

                        // 校验后台定位权限规则
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                            // This throws only when ACCESS_COARSE_LOCATION is present without
                            // ACCESS_FINE_LOCATION. A request of ACCESS_BACKGROUND_LOCATION alone
                            // passes this check.
                            if (PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_COARSE_LOCATION") &&
                                    !PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_FINE_LOCATION")
                            ) {
                                throw IllegalArgumentException("Applying for background positioning permissions must include android.permission.ACCESS_FINE_LOCATION")
                            }

                            // Every permission sent with background location must be one of the
                            // three location permissions. For example,
                            // [ACCESS_BACKGROUND_LOCATION, CAMERA] throws when the loop reaches
                            // CAMERA.
                            for (permission in finalPermissions) {
                                if (!PermissionCheck.equalsAny(
                                        permission, arrayOf(
                                            "android.permission.ACCESS_FINE_LOCATION",
                                            "android.permission.ACCESS_COARSE_LOCATION",
                                            "android.permission.ACCESS_BACKGROUND_LOCATION"
                                        )
                                    )) {
                                    throw IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location")
                                }
                            }
                        }

                        // Picture-in-Picture mode validation
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.PICTURE_IN_PICTURE") &&
                                manifestInfo != null
                        ) {
                            // Manifest activities are scanned in order until one has supportsPip
                            // set. An empty list, or one without any such activity, throws. The
                            // sample tag in the message uses the current activity's class name
                            // with the package name removed, so com.example.ui.MainActivity in
                            // package com.example becomes .ui.MainActivity.
                            val activities = manifestInfo.activities as java.util.ArrayList<*>
                            var index = 0
                            while (true) {
                                if (index >= activities.size) {
                                    throw IllegalArgumentException("No activity registered supportsPictureInPicture attribute, please register \n" +
                                            "<activity android:name=\"${activity.javaClass.name.replace(activity.packageName, "")}\" android:supportsPictureInPicture=\"true\" > in AndroidManifest.xml"
                                    )
                                }
                                if ((activities[index] as ActivityEntry).supportsPip) {
                                    break
                                }
                                index++
                            }
                        }

                        // Notification listener service validation
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE") &&
                                manifestInfo != null
                        ) {
                            // Same scan over manifest services: one service must declare the
                            // notification-listener bind permission as its permission attribute,
                            // otherwise the request throws, and an empty service list throws at
                            // once.
                            val services = manifestInfo.services as java.util.ArrayList<*>
                            var index = 0
                            while (true) {
                                if (index >= services.size) {
                                    throw IllegalArgumentException("No service registered permission attribute, please register <service android:permission=\"android.permission.BIND_NOTIFICATION_LISTENER_SERVICE\" > in AndroidManifest.xml")
                                }
                                if (TextUtils.equals(
                                        (services[index] as ServiceEntry).permission,
                                        "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
                                    )) {
                                    break
                                }
                                index++
                            }
                        }

                        // Bluetooth scan / nearby WiFi without fine location must be registered as neverForLocation
                        if ((PermissionCheck.containsPermission(finalPermissions, "android.permission.BLUETOOTH_SCAN") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.NEARBY_WIFI_DEVICES")) &&
                                !PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_FINE_LOCATION") &&
                                manifestInfo != null
                        ) {
                            // Only without ACCESS_FINE_LOCATION: each manifest entry for
                            // BLUETOOTH_SCAN or NEARBY_WIFI_DEVICES must carry the
                            // neverForLocation flag bit. The first entry lacking it throws.
                            // Entries for other permissions are skipped.
                            for (item in manifestInfo.permissions as java.util.ArrayList<*>) {
                                val entry = item as PermissionEntry
                                if (!PermissionCheck.equalsAny(
                                        entry.name, arrayOf(
                                            "android.permission.BLUETOOTH_SCAN",
                                            "android.permission.NEARBY_WIFI_DEVICES"
                                        )
                                    ) ||
                                        (entry.flags and PermissionEntry.neverForLocationFlag) != 0
                                ) {
                                    continue
                                }
                                // A maxSdkVersion of Int.MAX_VALUE leaves the attribute out of the
                                // suggested tag. A value of 30 adds android:maxSdkVersion="30"
                                // followed by a space.
                                var flagString = ""
                                if (entry.maxSdkVersion != Int.MAX_VALUE) {
                                    flagString = "android:maxSdkVersion=\"${entry.maxSdkVersion}\" "
                                }

                                throw IllegalArgumentException("If your app doesn't use ${entry.name} to get physical location, " +
                                        "please change the <uses-permission android:name=\"${entry.name}\" $flagString/> node in the manifest file to " +
                                        "<uses-permission android:name=\"${entry.name}\" android:usesPermissionFlags=\"neverForLocation\" $flagString/> node, " +
                                        "if your app need use ${entry.name} to get physical location, also need to add android.permission.ACCESS_FINE_LOCATION permissions"
                                )
                            }
                        }

                        // READ_MEDIA_VISUAL_USER_SELECTED cannot be requested alone
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") &&
                                !PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_IMAGES") &&
                                !PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_VIDEO")
                        ) {
                            // Either READ_MEDIA_IMAGES or READ_MEDIA_VIDEO on its own is enough to
                            // accompany the user-selected permission.
                            throw IllegalArgumentException("You cannot request the android.permission.READ_MEDIA_VISUAL_USER_SELECTED permission alone. must add either android.permission.READ_MEDIA_IMAGES or android.permission.READ_MEDIA_VIDEO permission, or maybe both")
                        }

                        // The required target level is fixed for the user-selected and three
                        // Bluetooth permissions and otherwise comes from PermissionMeta.apiLevels,
                        // where a missing entry gives 0. For example, BLUETOOTH_SCAN needs target
                        // 23, so an app targeting 22 throws, while an unlisted permission never
                        // throws here.
                        for (permission in finalPermissions) {
                            // Whether the targetSdkVersion is high enough for the permission
                            val targetApiLevel: Int = if (PermissionCheck.equalsPermission(
                                    permission,
                                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                                )
                            ) {
                                Build.VERSION_CODES.TIRAMISU
                            } else if (PermissionCheck.equalsAny(
                                    permission, arrayOf(
                                        "android.permission.BLUETOOTH_SCAN",
                                        "android.permission.BLUETOOTH_CONNECT",
                                        "android.permission.BLUETOOTH_ADVERTISE"
                                    )
                                )
                            ) {
                                Build.VERSION_CODES.M
                            } else {
                                (PermissionMeta.apiLevels[permission] as Int?) ?: 0
                            }

                            if (context.applicationInfo.targetSdkVersion < targetApiLevel) {
                                throw IllegalStateException("$permission permission, The targetSdkVersion SDK must be $targetApiLevel or more, if you do not want to upgrade targetSdkVersion, please apply with the old permission")
                            }
                        }

                        // 校验是否在AndroidManifest.xml中注册
                        if (manifestInfo != null) {
                            // An empty list of manifest permissions throws before any single
                            // permission is looked up.
                            val originPermissions = manifestInfo.permissions as java.util.ArrayList<*>
                            if (originPermissions.isEmpty()) {
                                throw IllegalStateException("No permissions are registered in the AndroidManifest.xml file")
                            }

                            // Get the min api level of the app
                            val minSdkVersion: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // ApplicationInfo.minSdkVersion exists only from API 24 (N). Older
                                // devices take the value from the parsed uses-sdk entry, or
                                // ICE_CREAM_SANDWICH (14) when that is absent.
                                context.applicationInfo.minSdkVersion
                            } else {
                                val minSdkInfo = manifestInfo.usesSdk as UsesSdk?
                                minSdkInfo?.minSdkVersion ?: Build.VERSION_CODES.ICE_CREAM_SANDWICH
                            }

                            for (permission in finalPermissions) {
                                // Permissions in PermissionMeta.exemptPermissions skip the
                                // registration check and all of their companion checks.
                                if (PermissionCheck.containsPermission(PermissionMeta.exemptPermissions, permission)) {
                                    continue
                                }

                                // Each remaining permission is checked itself with Int.MAX_VALUE
                                // as the third argument. The companion checks below pass either
                                // Int.MAX_VALUE or an SDK version code in that place.
                                PermissionFlags.checkManifestPermission(originPermissions, permission, Int.MAX_VALUE)

                                // Background sensors also check BODY_SENSORS, and the
                                // installed-apps permission also checks QUERY_ALL_PACKAGES. For
                                // these special cases the minSdkVersion comparison below does not
                                // apply.
                                if (PermissionCheck.equalsPermission(permission, "android.permission.BODY_SENSORS_BACKGROUND")) {
                                    PermissionFlags.checkManifestPermission(originPermissions, "android.permission.BODY_SENSORS", Int.MAX_VALUE)
                                } else if (PermissionCheck.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                    // For background location, a target of S (31) or more checks
                                    // ACCESS_FINE_LOCATION with R (30) and ACCESS_COARSE_LOCATION
                                    // with Int.MAX_VALUE. A lower target checks only
                                    // ACCESS_FINE_LOCATION, with Int.MAX_VALUE.
                                    if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S) {
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.R)
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.ACCESS_COARSE_LOCATION", Int.MAX_VALUE)
                                    } else {
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.ACCESS_FINE_LOCATION", Int.MAX_VALUE)
                                    }
                                } else if (PermissionCheck.equalsPermission(permission, "com.android.permission.GET_INSTALLED_APPS")) {
                                    PermissionFlags.checkManifestPermission(originPermissions, "android.permission.QUERY_ALL_PACKAGES", Int.MAX_VALUE)
                                } else {
                                    // Companions are checked only when minSdkVersion is below the
                                    // permission's listed level. If apiLevels gave 33 for a
                                    // permission, minSdk 24 runs its companion check while minSdk
                                    // 33 skips it. A permission missing from apiLevels gets 0, so
                                    // it is always skipped.
                                    val permissionLevel = (PermissionMeta.apiLevels[permission] as Int?) ?: 0
                                    if (minSdkVersion >= permissionLevel) {
                                        continue
                                    }

                                    if (PermissionCheck.equalsAny(
                                            permission, arrayOf(
                                                "android.permission.READ_MEDIA_IMAGES",
                                                "android.permission.READ_MEDIA_VIDEO",
                                                "android.permission.READ_MEDIA_AUDIO"
                                            )
                                        )
                                    ) {
                                        // Any of the three READ_MEDIA_* permissions requires
                                        // READ_EXTERNAL_STORAGE, checked with S_V2 (32), for
                                        // installs below its level.
                                        PermissionFlags.checkManifestPermission(
                                            originPermissions,
                                            "android.permission.READ_EXTERNAL_STORAGE",
                                            Build.VERSION_CODES.S_V2
                                        )
                                    } else if (PermissionCheck.equalsPermission(permission, "android.permission.NEARBY_WIFI_DEVICES")) {
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.S_V2)
                                    } else if (PermissionCheck.equalsPermission(permission, "android.permission.BLUETOOTH_SCAN")) {
                                        // The Bluetooth permissions map to the older permissions:
                                        // BLUETOOTH_SCAN to BLUETOOTH_ADMIN and
                                        // ACCESS_FINE_LOCATION, BLUETOOTH_CONNECT to BLUETOOTH,
                                        // and BLUETOOTH_ADVERTISE to BLUETOOTH_ADMIN, each checked
                                        // with R (30).
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.BLUETOOTH_ADMIN", Build.VERSION_CODES.R)
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.R)
                                    } else if (PermissionCheck.equalsPermission(permission, "android.permission.BLUETOOTH_CONNECT")) {
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.BLUETOOTH", Build.VERSION_CODES.R)
                                    } else if (PermissionCheck.equalsPermission(permission, "android.permission.BLUETOOTH_ADVERTISE")) {
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.BLUETOOTH_ADMIN", Build.VERSION_CODES.R)
                                    } else if (PermissionCheck.equalsPermission(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                        // MANAGE_EXTERNAL_STORAGE requires both classic storage
                                        // permissions, checked with Q (29), and READ_PHONE_NUMBERS
                                        // requires READ_PHONE_STATE, checked with N_MR1 (25).
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.READ_EXTERNAL_STORAGE", Build.VERSION_CODES.Q)
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.WRITE_EXTERNAL_STORAGE", Build.VERSION_CODES.Q)
                                    } else if (PermissionCheck.equalsPermission(permission, "android.permission.READ_PHONE_NUMBERS")) {
                                        PermissionFlags.checkManifestPermission(originPermissions, "android.permission.READ_PHONE_STATE", Build.VERSION_CODES.N_MR1)
                                    }
                                }
                            }
                        }
                    }

                    // 在旧版本系统上补充对应的旧权限
                    if (!PermissionFlags.isAndroid13()) {
                        // The additions from here on run in both debug and release builds. Each
                        // one is guarded by a contains check, so nothing is added twice. They are
                        // appended at the end, so the caller's first permission stays first; for
                        // example, [POST_NOTIFICATIONS] below Android 13 becomes
                        // [POST_NOTIFICATIONS, NOTIFICATION_SERVICE].
                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.POST_NOTIFICATIONS") &&
                                !PermissionCheck.containsPermission(finalPermissions, "android.permission.NOTIFICATION_SERVICE")) {
                            finalPermissions.add("android.permission.NOTIFICATION_SERVICE")
                        }

                        if (PermissionCheck.containsPermission(finalPermissions, "android.permission.NEARBY_WIFI_DEVICES") &&
                                !PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_FINE_LOCATION")) {
                            finalPermissions.add("android.permission.ACCESS_FINE_LOCATION")
                        }

                        // Below Android 13, any READ_MEDIA_* permission adds
                        // READ_EXTERNAL_STORAGE: [READ_MEDIA_IMAGES] becomes [READ_MEDIA_IMAGES,
                        // READ_EXTERNAL_STORAGE].
                        if ((PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_IMAGES") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_VIDEO") ||
                                PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_MEDIA_AUDIO")) &&
                                !PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                            finalPermissions.add("android.permission.READ_EXTERNAL_STORAGE")
                        }
                    }

                    // Below Android 12, BLUETOOTH_SCAN adds ACCESS_FINE_LOCATION unless it is
                    // already present, possibly from the NEARBY_WIFI_DEVICES step above.
                    if (!PermissionFlags.isAndroid12() &&
                            PermissionCheck.containsPermission(finalPermissions, "android.permission.BLUETOOTH_SCAN") &&
                            !PermissionCheck.containsPermission(finalPermissions, "android.permission.ACCESS_FINE_LOCATION")) {
                        finalPermissions.add("android.permission.ACCESS_FINE_LOCATION")
                    }

                    // MANAGE_EXTERNAL_STORAGE on older systems also needs the read and write permissions
                    if (PermissionCheck.containsPermission(finalPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE") && !PermissionFlags.isAndroid11()) {
                        if (!PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                            finalPermissions.add("android.permission.READ_EXTERNAL_STORAGE")
                        }

                        if (!PermissionCheck.containsPermission(finalPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            finalPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
                        }
                    }

                    // Below Android 10, ACTIVITY_RECOGNITION adds BODY_SENSORS; below Android 8,
                    // READ_PHONE_NUMBERS adds READ_PHONE_STATE in the next step.
                    if (!PermissionFlags.isAndroid10() &&
                            PermissionCheck.containsPermission(finalPermissions, "android.permission.ACTIVITY_RECOGNITION") &&
                            !PermissionCheck.containsPermission(finalPermissions, "android.permission.BODY_SENSORS")) {
                        finalPermissions.add("android.permission.BODY_SENSORS")
                    }

                    if (!PermissionFlags.isAndroid8() &&
                            PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_PHONE_NUMBERS") &&
                            !PermissionCheck.containsPermission(finalPermissions, "android.permission.READ_PHONE_STATE")) {
                        finalPermissions.add("android.permission.READ_PHONE_STATE")
                    }

                    // The expanded list takes one of two paths. When
                    // PermissionRationale.shouldShow is true for it, it goes to proxy.dispatch,
                    // passed twice, and then to proxy.register. Otherwise
                    // PermissionRequester.request runs and may be followed by a dialog.
                    if (PermissionRationale.shouldShow(context, finalPermissions)) {
                        proxy.dispatch(activity, finalPermissions, finalPermissions, true, callback)
                        proxy.register(activity, finalPermissions)
                    } else {
                        // The request is made before the explanation dialog is built. The dialog
                        // is only attached to proxy afterwards, through proxy.target.
                        PermissionRequester.request(activity, finalPermissions, proxy, callback)

                        // 根据第一个请求的权限显示说明弹窗
                        val pendingRequest = finalPermissions.firstOrNull()
                        if (pendingRequest != null) {
                            // Only three first permissions get a dialog with an empty title and
                            // the first message of the matching StartupStep. READ_MEDIA_IMAGES and
                            // WRITE_EXTERNAL_STORAGE share the STORAGE text. Any other first
                            // permission returns from the block with no dialog. For example,
                            // [CAMERA, READ_MEDIA_IMAGES] below Android 13 still starts with
                            // CAMERA and shows the camera text.
                            val dialog = when (pendingRequest) {
                                "android.permission.READ_MEDIA_IMAGES" ->
                                    MessageDialogFragment.newInstance("", StartupStep.STORAGE.messages.first() as String)
                                "android.permission.CAMERA" ->
                                    MessageDialogFragment.newInstance("", StartupStep.CAMERA.messages.first() as String)
                                "android.permission.WRITE_EXTERNAL_STORAGE" ->
                                    MessageDialogFragment.newInstance("", StartupStep.STORAGE.messages.first() as String)
                                else -> return@suspendCoroutine
                            }

                            // The dialog is stored on proxy before it is shown, so proxy holds it
                            // from the moment it appears.
                            proxy.target = dialog
                            DialogUtils.showSafely(
                                dialog,
                                (activity as AppCompatActivity).supportFragmentManager)
                        }
                    }
                }
            }
            // Without a context nothing can be asked: the release build answers denied.
            if (context == null) callback.onGranted(java.util.ArrayList<String>(), false)
        }
    }

    /**
     * Reads the boolean ScopedStorage meta-data value from the app's own ApplicationInfo. A
     * missing bundle, a missing key or a NameNotFoundException all give false. It then applies two
     * target-SDK rules that throw and returns the flag it read. When called from
     * requestPermissions, the list holds at most MANAGE_EXTERNAL_STORAGE alone or the classic read
     * and write permissions.
     */
    private fun getMustScopedStorage(
        context: Context,
        storageConfig: ApplicationEntry,
        permissions: List<String>
    ): Boolean {
        // Starts unset and is given a value on both the metadata path and the exception path
        // before it is used below.
        var mustScopedStorage: Boolean
        try {
            // Take out how ScopedStorage is configured in the AndroidManifest.xml file
            val bundle = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData

            // Only an explicit ScopedStorage entry can make the result true. The key being absent
            // counts as false, the same as a value of false.
            mustScopedStorage = if (null != bundle && bundle.containsKey("ScopedStorage")) {
                bundle.getBoolean("ScopedStorage")
            } else {
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            mustScopedStorage = false
        }

        val targetSdkVersion = context.applicationInfo.targetSdkVersion
        // The requestLegacyExternalStorage value comes from the parsed manifest application entry,
        // not from the runtime ApplicationInfo.
        val requestLegacyExternalStorage = storageConfig.requestLegacyExternalStorage

        // Verify the Android 10 storage scope
        if (targetSdkVersion >= Build.VERSION_CODES.Q &&
            !requestLegacyExternalStorage &&
            (PermissionCheck.containsPermission(
                permissions,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            ) || !mustScopedStorage)
        ) {
            // Rule one applies at target 29 or more without requestLegacyExternalStorage: it
            // throws if MANAGE_EXTERNAL_STORAGE is requested or ScopedStorage is not true. For
            // example, target 30 without the legacy attribute and [MANAGE_EXTERNAL_STORAGE] throws
            // here.
            throw IllegalStateException("Please register the android:requestLegacyExternalStorage=\"true\" attribute in the AndroidManifest.xml file, otherwise it will cause incompatibility with the old version")
        }

        // Verify the Android 11 storage scope
        if (targetSdkVersion >= Build.VERSION_CODES.R &&
            !PermissionCheck.containsPermission(
                permissions,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            ) && !mustScopedStorage
        ) {
            // Rule two applies at target 30 or more: without MANAGE_EXTERNAL_STORAGE,
            // ScopedStorage must be true. For example, target 30 with the legacy attribute,
            // [READ_EXTERNAL_STORAGE] and no meta-data skips rule one but throws here.
            throw IllegalArgumentException("The storage permission application is abnormal. If you have adapted the scope storage, please register the <meta-data android:name=\"ScopedStorage\" android:value=\"true\" /> attribute in the AndroidManifest.xml file. If there is no adaptation scope storage, please use android.permission.MANAGE_EXTERNAL_STORAGE to apply for permission")
        }
        // Reached only when neither rule threw. For example, target 30 without the legacy
        // attribute, ScopedStorage true and [READ_EXTERNAL_STORAGE] passes both rules and returns
        // true.
        return mustScopedStorage
    }
}
