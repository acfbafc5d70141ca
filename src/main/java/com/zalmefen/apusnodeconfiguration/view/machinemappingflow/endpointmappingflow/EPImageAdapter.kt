/*
 * Supplies the view model's endpoint media URLs to an AdapterView and loads each one into an
 * image_item row through ImageLoader. A new row's ImageView and progress layout are looked up once
 * and kept in a holder stored in the row's tag. A recycled row reads that holder back from the tag
 * instead of searching its views again. The count and the items are read from
 * viewModel.epMediaItems on every call.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.adapters.BindingViewHolder
import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageLoader
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel

class EPImageAdapter(val viewModel: BaseEndpointMappingViewModel) : BaseAdapter() {

    override fun getCount() = viewModel.epMediaItems.size

    override fun getItem(position: Int): String = viewModel.epMediaItems[position].url

    /**
     * Every position gets the same id, 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder: ImageViewHolder
        val rowView: View

        if (convertView == null) {
            val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.image_item, parent, false)
            rowView = binding.root
            holder = ImageViewHolder(binding)
            holder.imageView = rowView.findViewById<ImageView>(R.id.image_view_item)
            holder.progressBarLayout = rowView.findViewById<RelativeLayout>(R.id.progressBarLayout)
            rowView.tag = holder
        } else {
            rowView = convertView!!
            holder = convertView.tag as ImageViewHolder
        }

        // The progress layout is shown again before every load, including on recycled rows, and is
        // passed to ImageLoader with the grey placeholder.
        holder.progressBarLayout!!.setVisibility(View.VISIBLE)
        ImageLoader.loadImage(holder.imageView, getItem(position), R.drawable.ic_grey_background, 0, holder.progressBarLayout)

        return rowView
    }

    /**
     * Caches the row's child views, which are filled in only when a new row is inflated.
     */
    private inner class ImageViewHolder(itemView: ViewDataBinding) : BindingViewHolder(itemView) {
        var imageView: ImageView? = null
        var progressBarLayout: RelativeLayout? = null
    }
}
