/*
 * Collects a submission (title, name, optional intro and one to five images) and hands it to an
 * email app as a multi-attachment send. onCreate sets up the shared ImagePicker singleton, the
 * thumbnail grid and a bottom sheet. The sheet and the grid's add tile both open the picker, whose
 * results come back through onActivityResult into selImageList. Tapping a thumbnail opens a
 * preview that can return an edited list. selImageList is the one list the adapter, picker results
 * and sendEmail all work from, and it is emptied along with the form when the email chooser
 * returns.
 */
package com.garvanex.activity.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.lzy.imagepicker.view.CropImageView
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.adapter.ImagePickerAdapter
import com.garvanex.activity.imageloader.GlideImageLoader
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.RegisterView
import com.garvanex.activity.mvp.presenter.RegisterPresenter
import com.garvanex.activity.net.responce.AccountResponse
import com.garvanex.activity.utils.toast
import kotlinx.android.synthetic.main.activity_contribute.*

class ContributeActivity : MvpActivity<RegisterPresenter>() ,RegisterView, ImagePickerAdapter.OnRecyclerViewItemClickListener{

    // The three request codes tell apart the screens started for a result, and onActivityResult
    // branches on them. A grid click whose position equals IMAGE_ITEM_ADD opens the bottom sheet
    // instead of a preview.
    companion object {
        @JvmField
        var IMAGE_ITEM_ADD = -1
        val REQUEST_CODE_SELECT = 100
        val REQUEST_CODE_PREVIEW = 101
        val REQUEST_CODE_SEND_EMAIL = 102
    }

    private lateinit var adapter: ImagePickerAdapter
    // Passed to the adapter when it is created and again through setImages after every change, so
    // the grid and the email attachments always come from this list.
    private var selImageList: ArrayList<ImageItem> = ArrayList() //当前选择的所有图片
    // Bounds both the adapter's tile count and the picker's selection limit.
    private val maxImgCount = 5
    var mBottomSheetDialog: BottomSheetDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = RegisterPresenter()
        mPresenter?.attachView(this)


        // initAdapter has to run here because onActivityResult and onItemClick use the lateinit
        // adapter.
        initImagePicker()
        initAdapter()
        initBottomView()

        ll_pic.setOnClickListener {
            mBottomSheetDialog?.show()
        }

        // The checks run in order: title, then name, then at least one image. The first one that
        // fails shows a toast and stops the send. The intro is never checked.
        tv_contribute.setOnClickListener {

            if (et_title.text.toString().isEmpty()){
                toast("請填寫標題")
                return@setOnClickListener
            }

            if (et_name.text.toString().isEmpty()){
                toast("請填寫姓名")
                return@setOnClickListener
            }

            if (selImageList.isEmpty()){
                toast("請上傳相片")
                return@setOnClickListener
            }

            sendEmail()

        }

    }

    // Built once and reused for every pick. Touches outside the sheet don't dismiss it, so it
    // closes through one of its three buttons.
    private fun initBottomView() {
        mBottomSheetDialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_pic_bottom_sheet, null, false)
        mBottomSheetDialog?.setContentView(view)
        mBottomSheetDialog?.setCanceledOnTouchOutside(false)

        view.findViewById<TextView>(R.id.tv_take_photo).setOnClickListener {
            mBottomSheetDialog?.dismiss()
            val imagePicker = ImagePicker.getInstance()
            // Caps this pick at the slots still free, replacing the maxImgCount set in
            // initImagePicker. With 2 images chosen, the picker allows 3 more.
            imagePicker.selectLimit = maxImgCount - selImageList.size
            val pickerIntent = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(pickerIntent, REQUEST_CODE_SELECT)

        }
        // Works like the gallery button, but the extra asks the picker to go straight to the
        // camera. The result still arrives under REQUEST_CODE_SELECT.
        view.findViewById<TextView>(R.id.tv_set_camera).setOnClickListener {
            mBottomSheetDialog?.dismiss()
            val imagePicker = ImagePicker.getInstance()
            imagePicker.selectLimit = maxImgCount - selImageList.size
            val pickerIntent = Intent(this, ImageGridActivity::class.java)
            pickerIntent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true) // 是否是直接打開相機
            startActivityForResult(pickerIntent, REQUEST_CODE_SELECT)
        }
        //取消
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mBottomSheetDialog?.dismiss()
        }

    }


    // Sets the singleton's defaults. The crop frame is 800×800 px and the saved file is 1000×1000
    // px.
    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()   //设置图片加载器
        imagePicker.isShowCamera = true               //显示拍照按钮
        imagePicker.isCrop = true                     //允许裁剪
        imagePicker.isSaveRectangle = true           //是否按矩形区域保存
        imagePicker.selectLimit = maxImgCount     //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE  //裁剪框的形状
        imagePicker.focusWidth = 800                 //裁剪框的宽度。单位像素
        imagePicker.focusHeight = 800               //裁剪框的高度。单位像素
        imagePicker.outPutX = 1000                   //保存文件的宽度。单位像素
        imagePicker.outPutY = 1000                   //保存文件的高度。单位像素
    }

    private fun initAdapter(){
        adapter = ImagePickerAdapter(this, selImageList, maxImgCount)
        adapter.setOnItemClickListener(this)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    // The recipient comes from the app config, and the subject is the title. The body is the intro
    // followed by the name on a new line, so intro "Hi" and name "Amy" give "Hi\nAmy".
    private fun sendEmail(){
        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(MyApplication.appConfig.common.recipient_email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, et_title.text.toString())
        emailIntent.putExtra(
            Intent.EXTRA_TEXT
            , "${et_intro.text}"+"\n"+et_name.text.toString()
        )

        val uris: ArrayList<Uri> = ArrayList()
        for (imageItem in selImageList){
            val uri = Uri.parse("file://" + imageItem.path)
            uris.add(uri)
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        emailIntent.type = "image/*"
        emailIntent.type = "message/rfc822"
        val chooser = Intent.createChooser(emailIntent, "Choose Email Client")
        // Started for a result so that onActivityResult can reset the form once the chooser
        // returns.
        startActivityForResult(chooser, REQUEST_CODE_SEND_EMAIL)
    }


    //相机/相册
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branches on the result code first. Picker items are appended, and preview results
        // replace the list. Any other result code clears the form, but only for the email request.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {

                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                if (images != null) {
                    recyclerView.visibility = View.VISIBLE
                    // The new picks are appended to the current images. With 2 already chosen, the
                    // picker was capped at 3, so the total stays at 5 or fewer.
                    selImageList.addAll(images)

                    adapter.setImages(selImageList)
                } else {
                    recyclerView.visibility = View.GONE
                }

            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS) as ArrayList<ImageItem>
                if (images != null) {
                    // The preview screen can delete images, so the list is replaced as a whole
                    // instead of merged.
                    selImageList.clear()
                    selImageList.addAll(images)

                    adapter.setImages(selImageList)

                }
            }
        } else if (requestCode == REQUEST_CODE_SEND_EMAIL) {
            // This runs whatever the chooser returned, so the form is cleared even if the user
            // backed out without sending.
            et_title.setText("")
            et_name.setText("")
            et_intro.setText("")
            selImageList.clear()
            adapter.setImages(selImageList)
        }
    }


    override fun onItemClick(view: View?, position: Int) {
        if (position == IMAGE_ITEM_ADD) {
            //打開選擇
            mBottomSheetDialog?.show()
        } else {
            //打开预览
            val intentPreview = Intent(this, ImagePreviewDelActivity::class.java)
            // The preview gets the adapter's current list and the tapped index. Its result comes
            // back under REQUEST_CODE_PREVIEW.
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, adapter.images as ArrayList<ImageItem>)
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position)
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true)
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW)
        }
    }

    // The view's loading hooks just forward to the base activity's showLoading and hideLoading.
    override fun showLoadingView() {
        super.showLoading()
    }

    override fun hideLoadingView() {
        super.hideLoading()
    }

    override fun getLayout(): Int {
        return R.layout.activity_contribute
    }

    override fun registerSuccess(data: AccountResponse) {

    }

}
