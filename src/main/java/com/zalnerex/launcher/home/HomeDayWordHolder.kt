package com.zalnerex.launcher.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalnerex.launcher.platform.databinding.HomeDayWordItemBinding

/**
 * The day-word row of the home grid: the words and where they come from.
 */
class HomeDayWordHolder(private val binding: HomeDayWordItemBinding) : HomeViewHolder(binding.root) {

    override fun setup(homeItem: HomeItem) {
        if (homeItem is HomeItem.DayWord) {
            binding.homeDayWordContentTv.text = homeItem.dayWords.dayWordsContent
            binding.homeDayWordFromTv.text = homeItem.dayWords.source
        }
    }

    override fun tint(themeResId: Int) {
        binding.homeDayWordContentTv.tint(themeResId)
        binding.homeDayWordFromTv.tint(themeResId)
    }

    companion object {
        fun create(viewGroup: ViewGroup): HomeDayWordHolder {
            return HomeDayWordHolder(
                HomeDayWordItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            )
        }
    }
}
