/*
 * Runs a paged custom-video search through CustomVideoRepository and publishes loading, success or
 * error states as Resource values on a LiveData that the UI observes. Each search first posts
 * loading, then runs the query on a background scheduler and maps the response into
 * CustomVideoData on the main thread. The Rx subscriptions are collected in one
 * CompositeDisposable and disposed when the ViewModel is cleared.
 */
package video.custom

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.video.material.CustomVideoRepository
import com.duowan.HUYAVIDEO.CustomVideoListRsp
import app.material.CustomVideoData
import io.reactivex.disposables.CompositeDisposable
import ui.resource.Resource

class CustomVideoViewModel(private val materialRepository: CustomVideoRepository) :
    ViewModel() {

    private val results = MutableLiveData<Resource<CustomVideoData>>()

    fun getResults(): LiveData<Resource<CustomVideoData>> {
        return results
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun search(type: Long, keyword: String, pageIndex: Int, pageSize: Int) {
        // Loading is set synchronously, so this must be called on the main thread.
        results.value = Resource.loadingResource(null)
        disposables.add(
            materialRepository.queryCustomVideos(type, keyword, pageIndex, pageSize)
                .subscribeOn(schedulers.RxSchedulers.background())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ response: CustomVideoListRsp? ->
                    if (response != null) {
                        // Only a non-null response is published; a null one leaves the loading
                        // state in place. pageIndex comes from the request arguments, not the
                        // response, so observers can tell which page arrived.
                        val data = CustomVideoData().apply {
                            setCustomVideoDetailList(response.customVideoDetailList)
                            setTitle(response.title)
                            setHasMore(response.hasMore)
                            setPageIndex(pageIndex)
                        }
                        results.value = Resource.successResource(data)
                    }
                },
                    { throwable: Throwable? ->
                        results.value =
                            Resource.errorResource(
                                throwable?.message ?: "",
                                null
                            )
                    })
        )
    }
}
