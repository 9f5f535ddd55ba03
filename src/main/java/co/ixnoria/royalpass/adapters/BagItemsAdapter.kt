/*
 * Shows a list of Item records in a RecyclerView as rows with an image, a name and a grab button,
 * or one placeholder row with a message when the list is empty. getItemCount and getItemViewType
 * both decide from whether the list is empty, onCreateViewHolder picks the holder class from that
 * type, and onBindViewHolder fills the holder and passes button taps to the ItemClickListener.
 * swapItems replaces the list so count and types are worked out again.
 */
package co.ixnoria.royalpass.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import co.ixnoria.royalpass.R
import co.ixnoria.royalpass.interfaces.ItemClickListener
import co.ixnoria.royalpass.models.Item

class BagItemsAdapter(

    context: Activity,
    fileList: List<Item>,
    mItemClickListener: ItemClickListener


) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private var fileList: List<Item>?
    private val mItemClickListener: ItemClickListener;
    val itemClickListener: ItemClickListener
    lateinit var context: Context

    companion object {
        /* for view types */
        val VIEW_TYPE_EMPTY_LIST_PLACEHOLDER = 0
        var VIEW_TYPE_OBJECT_VIEW = 1
            private set
    }

    internal var Status: String? = null

    lateinit var itemView1: View
    lateinit var itemView2: View
    internal var viewHolderFirst: RecyclerView.ViewHolder? = null

    init {
        this.fileList = fileList
        this.mItemClickListener = mItemClickListener;
        this.itemClickListener = mItemClickListener
        this.context = context;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        itemView1 = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_row_item, parent, false)

        itemView2 = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_row_emptymsg, parent, false)

        lateinit var viewHolder: RecyclerView.ViewHolder

        // Any view type other than the two constants also gets the placeholder holder, so a holder
        // is returned for every value.
        if (viewType == VIEW_TYPE_EMPTY_LIST_PLACEHOLDER) {
            viewHolder = MyViewHolderEmpty(itemView2)
        } else if (viewType == VIEW_TYPE_OBJECT_VIEW) {
            viewHolder = MyViewHolder(itemView1)
        } else {
            // Handle other view types or unknown types
            viewHolder = MyViewHolderEmpty(itemView2)
        }



        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's view type was set from getItemViewType when it was created, which keeps the
        // cast to MyViewHolder below in step with the class chosen in onCreateViewHolder.
        val viewType = holder.getItemViewType()
        if (viewType == VIEW_TYPE_OBJECT_VIEW) {

            val holder1 = holder as MyViewHolder
            val fileData = fileList!![position]
            holder1.imageview.setBackgroundResource(fileData.image);
            // Visibility is set in both branches because holders are reused: a row whose name was
            // hidden for one item must be shown again when bound to an item with a name.
            if (fileData.name == "") {
                holder1.tvName.visibility = View.GONE;
            } else {
                holder1.tvName.visibility = View.VISIBLE;
            }

            holder1.tvName.setText(fileData.name)
            // A new listener is set on every bind so it captures the Item for this position; a
            // recycled row then reports its current item, not an earlier one.
            holder1.btn_grabnow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    itemClickListener.itemClicked(fileData);
                }

            })
        } else if (viewType == VIEW_TYPE_EMPTY_LIST_PLACEHOLDER) {

            (holder as MyViewHolderEmpty).tvEmtpyMessageView.setText("No data available");

        }


    }


    // An empty list still shows one placeholder row
    override fun getItemCount(): Int {
        return if (fileList!!.size == 0) 1 else fileList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position is ignored: with 0 items getItemCount returns 1 and position 0 gets type 0;
        // with 3 items every position gets type 1.
        return if (fileList!!.isEmpty()) VIEW_TYPE_EMPTY_LIST_PLACEHOLDER else VIEW_TYPE_OBJECT_VIEW
    }



    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var tvName: AppCompatTextView
        internal var imageview: AppCompatImageView
        internal var btn_grabnow: Button;


        init {
            tvName = view.findViewById<View>(R.id.tvName) as AppCompatTextView;
            imageview = view.findViewById<View>(R.id.imageview) as AppCompatImageView;
            btn_grabnow = view.findViewById<View>(R.id.btn_grabnow) as Button;
        }

    }

    protected class MyViewHolderEmpty(view: View) : RecyclerView.ViewHolder(view) {
        var tvEmtpyMessageView: TextView

        init {
            tvEmtpyMessageView = view.findViewById<View>(R.id.textView) as TextView
        }
    }

    /**
     * notifyDataSetChanged redraws every row, which also covers a switch between the placeholder
     * row and real rows when the new list's emptiness differs.
     */
    fun swapItems(items: List<Item>) {
        fileList = items
        notifyDataSetChanged()
    }

}
