/*
 * Presents a bottom-sheet list of the current user's author statements fetched from the network,
 * and lets the user pick one. onCreateView wires the two dismiss targets, builds the adapter and
 * then requests the list. The response is put into the adapter, or into mPendingStatements if no
 * adapter exists yet, and initRecycler flushes that pending data. mSelect is the highlighted
 * index, set by setSelectStatement or by a click and applied whenever data lands. A click reports
 * the choice to the weakly held listener and dismisses the sheet.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.duowan.HUYA.GetAuthorStatementListReq
import com.duowan.HUYA.GetAuthorStatementListRsp
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.AuthorStatementAdapter
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.ui.base.BaseSupportDialogFragment
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import rxutil.EmptyObserver

import java.lang.ref.WeakReference

import app.binding.BottomSheetBinding

class StatementFragment : BaseSupportDialogFragment() {
    /**
     * Index highlighted in the list; it can be set before any data exists and is reapplied after
     * each data load.
     */
    private var mSelect = 0

    interface StatementImpl {
        fun onStatementSelected(statement: String?, position: Int)
    }

    /**
     * Held weakly so this dialog does not keep the listener alive; if it has been collected, a
     * selection reaches nobody.
     */
    private var mImpl: WeakReference<StatementImpl>? = null
    private var mAdapter: AuthorStatementAdapter? = null
    // Statements that arrived before the adapter was created
    private var mPendingStatements: MutableList<String>? = null

    private lateinit var binding: BottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.VeAddAssetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_statement, container, false)

        binding = BottomSheetBinding.bind(view)

        initViews()
        initRecycler()

        // Requested after initRecycler, so in this flow the adapter already exists when the
        // main-thread response is delivered.
        requestStatements()

        return view
    }

    private fun initRecycler() {
        // Runs once per fragment instance; later calls return before touching the list.
        if (mAdapter != null) {
            return
        }

        mAdapter = AuthorStatementAdapter()
        binding.list.layoutManager = LinearLayoutManager(activity)
        mAdapter?.clickListener = object : AuthorStatementAdapter.StatementClickListener {
            override fun onStatementClick(statement: String, position: Int) {
                // Stores the clicked position so that a later data refresh highlights the same
                // row.
                mSelect = position
                val impl = mImpl?.get()
                impl?.onStatementSelected(statement, position)
                dismissAllowingStateLoss()
            }
        }
        binding.list.adapter = mAdapter

        // A local copy allows the null check; pending data is applied with the current selection
        // and then cleared so it is not applied twice.
        val pendingStatements = mPendingStatements
        if (pendingStatements != null) {
            mAdapter?.setDatas(pendingStatements)
            mAdapter?.setSelectedIndex(mSelect)
            mPendingStatements = null
        }
    }

    private fun initViews() {
        // Tapping the outer container or the cancel text dismisses without calling the listener.
        binding.container.setOnClickListener { view: View? -> dismissAllowingStateLoss() }
        binding.cancelText.setOnClickListener { view: View? -> dismissAllowingStateLoss() }
    }

    /**
     * Before the view exists mAdapter is null, so the index is only stored and gets applied when
     * the data arrives.
     */
    fun setSelectStatement(index: Int) {
        mSelect = index
        mAdapter?.setSelectedIndex(mSelect)
    }

    private fun requestStatements() {
        val request = GetAuthorStatementListReq()
        // The statement list is requested for the currently logged-in user's id.
        request.tId = BaseApi.getUserId()

        // Fetches on the IO scheduler, delivers onNext on the main thread, and ties the
        // subscription to this fragment's lifecycle through RxLife.
        NS.get(IVideoWup::class.java).getAuthorStatementList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(this))
                .subscribe(object : EmptyObserver<GetAuthorStatementListRsp>() {
                    override fun onNext(rsp: GetAuthorStatementListRsp) {
                        // A null list becomes an empty one, so the adapter is cleared rather than
                        // left showing earlier data.
                        val data = rsp.vStatement ?: ArrayList<String>()
                        if (mAdapter == null) {
                            mPendingStatements = data
                        } else {
                            mAdapter?.setDatas(data)
                            mAdapter?.setSelectedIndex(mSelect)
                        }
                    }
                })
    }

    fun setStatementImpl(impl: StatementImpl?) {
        // Passing null still creates a wrapper whose get() returns null, so clicks then notify no
        // one.
        this.mImpl = WeakReference(impl)
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    companion object {
        private val TAG: String = StatementFragment::class.java.simpleName

        /**
         * Returns the fragment already under TAG when its type matches, otherwise a new one; no
         * listener is attached here, so setStatementImpl must be called separately.
         */
        fun getInstance(fragmentManager: FragmentManager): StatementFragment {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            return if ((fragment == null) || (fragment !is StatementFragment)) {
                StatementFragment()
            } else fragment
        }
    }
}
