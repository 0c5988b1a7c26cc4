/*
 * Turns permission-request results into a save or share action. Permissions are paired by index
 * with their results, and only the external storage write permission is examined. When it is
 * granted, the request code, matched against StickersActivityAction ordinals, picks which
 * OnStickerActivityAction callback runs. Any other result shows a long toast.
 */
package io.xmode.imagestickers.ui.stickers

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Toast

class StickersActivityHelper(val onStickerActivityAction: OnStickerActivityAction) {


    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // If a permission name appears twice, the later result overwrites the earlier one, so each
        // permission is handled at most once.
        val mapOfPermissionToResult = createMapOfPermissionToResult(permissions, grantResults)
        for ((permission, result) in mapOfPermissionToResult) {
            when (permission) {
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    when (result) {
                        PackageManager.PERMISSION_GRANTED -> {
                            // The request code is the ordinal of the requested StickersActivityAction
                            when (requestCode) {
                                // onSave is ordinal 0 and onShare is 1; any other request code
                                // with a granted result runs no callback.
                                StickersActivityAction.onSave.ordinal -> {
                                    onStickerActivityAction.onSaveAction()
                                }
                                StickersActivityAction.onShare.ordinal -> {
                                    onStickerActivityAction.onShareAction()
                                }
                            }
                        }
                        else -> {
                            val toast = Toast.makeText(
                                activity,
                                "You must provide external storage permission to save or share your stickers",
                                Toast.LENGTH_LONG
                            )
                            toast.show()
                        }
                    }
                }
            }
        }
    }


    private fun createMapOfPermissionToResult(
        permissions: Array<out String>,
        grantResults: IntArray
    ) =
        permissions.mapIndexed { index, permission -> permission to grantResults[index] }.toMap()
}
