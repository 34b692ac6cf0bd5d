/*
 * Tests the contribution form: photos added through a bottom sheet and the image picker, previewed
 * and deleted, then sent as a mail chooser, plus the order in which the form reports missing
 * fields. sheet clicks a view, taps a row in the latest dialog and returns the intent the form
 * started. choose builds ImageGridActivity from that intent, clicks rows and Done, and hands the
 * grid's result code and data back to the form with the same intent. The picker's selectLimit is a
 * shared singleton value, so the tests read it right after each sheet opens.
 */
package com.garvanex.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garvanex.activity.activity.ContributeActivity
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.utils.Preference
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContributeTest : AppTestSupport() {

    private fun form() = Robolectric.buildActivity(ContributeActivity::class.java).setup().get()
    /**
     * Looks up an EditText by id on any activity.
     */
    private fun Activity.text(id: Int) = findViewById<EditText>(id)

    /** The grid cell at [index], after laying the grid out. */
    private fun ContributeActivity.cell(index: Int): View {
        val grid = findViewById<RecyclerView>(R.id.recyclerView)
        // An exact 1080x1920 measure and layout make the grid create view holders, so cells can be
        // found by position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return grid.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Opens the sheet with [open], taps [row] in it and returns the picker it starts. */
    private fun ContributeActivity.sheet(open: View, row: Int): Intent {
        open.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(row).performClick()
        assertFalse(sheet.isShowing)
        // When the tapped row starts nothing, an empty Intent is returned, so callers see a null
        // component rather than a null intent.
        return shadowOf(this).nextStartedActivityForResult?.intent ?: Intent()
    }

    /** Runs the picker stand-in on [pick], choosing the rows at [rows], and hands its answer back. */
    private fun ContributeActivity.choose(pick: Intent, vararg rows: Int) {
        val grid = Robolectric.buildActivity(ImageGridActivity::class.java, pick).setup().get()
        // Clicks the child of rowContainer at each given index, then the done button, which sets
        // the grid's result.
        for (row in rows) grid.rowContainer.getChildAt(row).performClick()
        grid.doneButton.performClick()
        shadowOf(this).receiveResult(pick, shadowOf(grid).resultCode, shadowOf(grid).resultIntent)
    }

    @Test
    fun pickTwoPreviewDeleteSendAndClear() {
        // The config fetched from the service is assigned through the Preference delegate under
        // "appConfig" before the form is built.
        var config: AppConfig by Preference("appConfig", AppConfig())
        config = RetrofitManager.service.getConfig("http://res.example/configV2-5.json").blockingFirst()
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // The modification times make a newer than b, so a newest-first grid puts a at row 0 and b
        // at row 1.
        val a = File(pictures, "a.png").apply { writeBytes(byteArrayOf(1)); setLastModified(2_000_000) }
        val b = File(pictures, "b.jpg").apply { writeBytes(byteArrayOf(2)); setLastModified(1_000_000) }

        val form = form()
        val pick = form.sheet(form.findViewById(R.id.ll_pic), R.id.tv_take_photo)
        assertEquals(ImageGridActivity::class.java.name, pick.component!!.className)
        // With no photos chosen, the limit is 5.
        assertEquals(5, ImagePicker.getInstance().selectLimit)
        form.choose(pick, 0, 1)   // newest first: a, b
        // Two photos plus the trailing add cell make 3 items.
        assertEquals(3, form.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)   // + the add cell

        form.cell(0).performClick()
        val preview = shadowOf(form).nextStartedActivityForResult.intent
        val del = Robolectric.buildActivity(ImagePreviewDelActivity::class.java, preview).setup().get()
        // The title shows a's place among the two previewed photos.
        assertEquals("1/2  a.png", del.titleView.text.toString())
        del.deleteButton.performClick()
        del.doneButton.performClick()
        shadowOf(form).receiveResult(preview, shadowOf(del).resultCode, shadowOf(del).resultIntent)

        // After deleting a, b sits in cell 0 and the add cell moves to cell 1.
        val again = form.sheet(form.cell(1), R.id.tv_take_photo)   // cell 1 is now the add cell
        // The limit drops to 4: 5 minus the one photo kept.
        assertEquals(4, ImagePicker.getInstance().selectLimit)
        // Row 0 is a again, so the photos are now b then a.
        form.choose(again, 0)

        form.text(R.id.et_title).setText("水浸")
        form.text(R.id.et_name).setText("陳小明")
        form.text(R.id.et_intro).setText("街口水浸")
        form.findViewById<View>(R.id.tv_contribute).performClick()
        val mail = shadowOf(form).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, mail.intent.action)
        val send = mail.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("message/rfc822", send.type)
        assertEquals(listOf("editor@newsportal.example"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("水浸", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body is the intro, a newline, then the name.
        assertEquals("街口水浸\n陳小明", send.getStringExtra(Intent.EXTRA_TEXT))
        // Attachments are file URIs in grid order, b then a, matching the trace above.
        assertEquals(listOf(b, a).map { Uri.parse("file://" + it.absolutePath) },
            send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))

        // A RESULT_OK reply from the chooser clears the text fields and leaves only the add cell
        // in the grid.
        shadowOf(form).receiveResult(mail.intent, Activity.RESULT_OK, null)
        assertEquals("", form.text(R.id.et_title).text.toString())
        assertEquals("", form.text(R.id.et_name).text.toString())
        assertEquals(1, form.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun sendChecksTitleThenNameThenPhotos() {
        val form = form()
        val send = form.findViewById<View>(R.id.tv_contribute)
        form.text(R.id.et_name).setText("陳小明")
        // Each send reports only the first missing field, in the order title, name, photos.
        send.performClick()
        assertEquals("請填寫標題", ShadowToast.getTextOfLatestToast())
        form.text(R.id.et_title).setText("水浸")
        form.text(R.id.et_name).setText("")
        send.performClick()
        assertEquals("請填寫姓名", ShadowToast.getTextOfLatestToast())
        form.text(R.id.et_name).setText("陳小明")
        send.performClick()
        assertEquals("請上傳相片", ShadowToast.getTextOfLatestToast())
        // No send gets as far as starting an activity.
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun sheetCameraOpensPickerForAPhotoAndCancelOpensNothing() {
        val form = form()
        val pic = form.findViewById<View>(R.id.ll_pic)
        // Cancel starts nothing, so sheet returns the empty Intent and its component is null.
        assertNull(form.sheet(pic, R.id.tv_cancel).component)
        val camera = form.sheet(pic, R.id.tv_set_camera)
        assertEquals(ImageGridActivity::class.java.name, camera.component!!.className)
        // The camera row sets the EXTRAS_TAKE_PICKERS flag on the same picker activity.
        assertTrue(camera.getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false))
        assertEquals(5, ImagePicker.getInstance().selectLimit)
    }
}
