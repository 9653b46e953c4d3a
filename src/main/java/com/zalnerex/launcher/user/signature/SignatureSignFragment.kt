/*
 * Runs a hand-written signature screen in which the user writes each character in its own cell,
 * picks the recognized character, and submits the result. Once `loadSignInfo()` emits, the same
 * sign-info list feeds a preview row and a three-column handwriting grid, and a candidate row sits
 * between them. Handwriting results fill the candidate row, and a picked candidate is written into
 * the preview slot that `onStartWriting` last marked as current. Finish sends the preview strings
 * together with bitmaps taken from the handwriting cells on screen, through a view model shared
 * with the host activity.
 */
package com.zalnerex.launcher.user.signature

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.BitmapUtil
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.adapter.SignatureHandWritingAdapter
import com.zalnerex.launcher.user.adapter.SignaturePreviewAdapter
import com.zalnerex.launcher.user.adapter.SignatureSelectAdapter
import com.zalnerex.launcher.user.databinding.SignatureSignFragBinding
import kotlinx.coroutines.flow.collect

class SignatureSignFragment : AbsFragment() {

    // Scoped to the host activity so the view model is shared with the other signature screens
    val viewModel: SignatureSignViewModel by createMyViewModelLazy(
        { activity },
        SignatureSignViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Set in `onCreateView`, so any access before that throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binding: SignatureSignFragBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SignatureSignFragBinding.inflate(inflater, container, false)
        binding.title = resources.getText(R.string.user_please_sure_signature).toString()
        // Lets LiveData expressions in the binding layout refresh with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvPreview.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.rvSelect.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.rvSelect.addItemDecoration(TransItemDecoration().setDivider(8))
        // With the item animator removed, `notifyItemChanged` redraws a cell at once instead of
        // cross-fading it.
        binding.rvSelect.itemAnimator = null
        // Keeps up to 100 detached handwriting item views cached before they fall to the shared
        // recycled pool.
        binding.rvHandWriting.setItemViewCacheSize(100)
        binding.rvHandWriting.layoutManager = GridLayoutManager(activity, 3)
        binding.rvHandWriting.itemAnimator = null
        binding.rvHandWriting.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).apply {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_handwriting_list)
            // The custom divider is used only if the resource resolves; otherwise the decoration
            // keeps its default drawable.
            if (drawable != null) {
                setDrawable(drawable)
            }
        })

        // Each emission navigates forward, whatever value it carries.
        viewModel.toNextAction.observe(viewLifecycleOwner, {
            findNavController().navigate(SignatureSignFragmentDirections.signatureFinishAction())
        })
        viewModel.handwritingErrorHint.observe(viewLifecycleOwner, { text ->
            binding.signErrorTv.text = text
            // Null or empty text hides the error label, and any other text shows it.
            binding.signErrorTv.showView(!text.isNullOrEmpty())
        })

        // Called again in `onHiddenChanged` whenever the fragment becomes visible again.
        viewModel.getRarelyWords()

        val args: SignatureSignFragmentArgs by navArgs()
        // Collection pauses while the fragment is not resumed. Each emission rebuilds all three
        // adapters and rebinds the finish click, replacing the previous ones.
        lifecycleScope.launchWhenResumed {
            viewModel.loadSignInfo().collect { signInfos ->
                val previewAdapter = SignaturePreviewAdapter(requireContext(), signInfos)
                binding.rvPreview.adapter = previewAdapter

                // Starts empty and is filled only by handwriting recognition results.
                val selectAdapter = SignatureSelectAdapter(requireContext(), kotlin.collections.mutableListOf())
                selectAdapter.setOnItemSelectedListener { item, selected ->
                    if (!selected) {
                        binding.rvSelect.visibility = View.GONE
                    }
                    // The picked item replaces the preview slot at `currentWritingIndex` even when
                    // `selected` is false; deselecting also hides the candidate row.
                    previewAdapter.dataList[previewAdapter.currentWritingIndex] = item.toString()
                    previewAdapter.notifyItemChanged(previewAdapter.currentWritingIndex)
                }
                binding.rvSelect.adapter = selectAdapter

                val handWritingAdapter = SignatureHandWritingAdapter(requireContext(), signInfos)
                handWritingAdapter.setListener(object : SignatureHandWritingAdapter.SignatureHandWritingListener {
                    override fun onHandWritingResult(charArray: CharArray, index: Int) {
                        binding.rvSelect.visible()
                        // Example: recognizer chars ['a','b'] at rare index 1 give the candidates
                        // a, b, `username[1]`. `username` must therefore have a character at
                        // `index`.
                        val list = ArrayList<Char>()
                        list.addAll(charArray.toList())
                        // Rare characters may not be recognized, so offer the user's own name character as a candidate
                        if (viewModel.isRarelyWord(index)) {
                            list.add(SessionData.username[index])
                        }
                        selectAdapter.setDataList(list)
                    }

                    override fun onRewritingClick(index: Int, isSelected: Boolean) {
                        if (isSelected) {
                            // Only a selected cell clears and hides the candidate row.
                            selectAdapter.setDataList(charArrayOf().toMutableList())
                            binding.rvSelect.visibility = View.GONE
                        }
                        // The preview slot is blanked whether or not the cell was selected.
                        previewAdapter.dataList[index] = ""
                        previewAdapter.notifyItemChanged(index)
                    }

                    override fun onStartWriting(oldIndex: Int, currentIndex: Int) {
                        // Records which preview slot the next candidate pick will overwrite.
                        previewAdapter.currentWritingIndex = currentIndex
                    }
                })
                // Any count above 3 needs a second row in the three-column grid, so the grid
                // height is fixed at 320dp; three or fewer entries keep the layout's own height.
                if (signInfos.size > 3) {
                    val layoutParams = binding.rvHandWriting.layoutParams
                    layoutParams.height = DensityUtil.dp2px(320f)
                }
                binding.rvHandWriting.adapter = handWritingAdapter

                binding.tvFinish.onClick {
                    // Sends the preview text list and the cell bitmaps in their own orders; the
                    // two lists can differ in length.
                    viewModel.submit(args.contact, args.phone, previewAdapter.dataList, getHandwritingBitmaps())
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.getRarelyWords()
        }
    }

    /**
     * Reads only the handwriting cells currently attached as children, in child order, so cells
     * scrolled off screen give no bitmap. A null result from `BitmapUtil.getViewBitmap` is
     * skipped.
     */
    fun getHandwritingBitmaps(): ArrayList<Bitmap> {
        val bitmaps = ArrayList<Bitmap>()

        binding.rvHandWriting.run {
            for (index in 0 until childCount) {
                // The cast throws if the grid ever holds a view holder of any other type.
                val holder = getChildViewHolder(getChildAt(index)) as SignatureHandWritingAdapter.SignatureHandWritingHolder
                BitmapUtil.getViewBitmap(holder.handWritingView)?.let { bitmaps.add(it) }
            }
        }

        return bitmaps
    }
}
