/*
 * Builds a CustomVideoViewModel, backed by a new CustomVideoRepository over the injected
 * ApiMaterialHelper, whenever the requested class is CustomVideoViewModel or one of its
 * supertypes. Any other requested class throws IllegalArgumentException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.video.material.CustomVideoRepository
import com.duowan.live.anchor.uploadvideo.mvvm.data.api.ApiMaterialHelper
import video.custom.CustomVideoViewModel

class MaterialViewModelFactory(
    private val apiMaterialHelper: ApiMaterialHelper,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        if (modelClass.isAssignableFrom(CustomVideoViewModel::class.java)) {
            return CustomVideoViewModel(
                materialRepository = CustomVideoRepository(
                    apiMaterialHelper
                )
            ) as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
