/*
 * A reply screen lets the user write a reply to a post, optionally quoting an earlier reply and
 * attaching one image. Typed text goes through a MentionHelper, which reports mention keys to the
 * presenter's horse search; the results fill a suggestion list, and picking one records the horse
 * and inserts its name. The activity's reply button only asks presenter.postLocalCheck to validate
 * the text, and presenter.reply is called only from the success branch of postLocalCheckResult.
 * replySuccess then pops the back stack, while onError hides the progress bar and shows a dialog.
 * imageUri is shared state set by the gallery picker, the camera result or the close button, and
 * each change is shown through loadUploadImage.
 */
package com.oblania.oblania18.Page.QuoteReplyPostPage

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.Adapter.Temp.NameAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.ReplyPostResponse
import com.oblania.oblania18.ExtensionFunction.getDefaultBilder
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.SemiboldTextView
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.MentionHelper
import com.oblania.oblania18.Util.StaticIntAndString.CONTENT_LIMIT
import com.oblania.oblania18.Util.StaticIntAndString.REQUEST_CODE_CAMERA_PICKER
import com.oblania.oblania18.Util.StaticIntAndString.REQUEST_CODE_IMAGE_PICKER
import com.oblania.oblania18.Util.StaticMethodObject
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.kodein.di.generic.instance

class QuoteReplyPostFragment : MVPFragment<QuoteReplyPostContract.Presenter>(), QuoteReplyPostContract.View,
    View.OnClickListener {
    /**
     * Stays null until setPostId is called; while it is null, a successful local check sends
     * nothing and shows no progress bar.
     */
    private var postId: Int? = null
    private var postTitle: String? = null
    /**
     * When non-null, this reply is drawn in the quoted block and its replyId is sent as the
     * reply's replyId.
     */
    private var refReply: PostReplyLisdtResponse.Data.Reply? = null
    /**
     * Absolute path of the temp file created just before the camera is launched; onActivityResult
     * turns it into a file URI.
     */
    private var imageFilePath: String? = null
    /**
     * String form of the attached image's URI; null or blank hides the preview and is sent as a
     * null pic_url.
     */
    private var imageUri: String? = null
    override val presenter: QuoteReplyPostContract.Presenter by instance()
    private val tokenizerConfig: WordTokenizerConfig = getDefaultBilder(WordTokenizerConfig.Builder()).build()
    private var adapter: NameAdapter? = null
    /**
     * Input height measured after the first layout, and 0 until then; it is reapplied to the input
     * while suggestions are shown.
     */
    private var postEdOrgHeight = 0
    /**
     * Picked horses are only ever appended here, so picking the same horse twice adds it twice;
     * the whole list is sent with the reply.
     */
    private val mentionsList = arrayListOf<GlobalSearchResponseObject.Data.Horse>()
    private var mentionHelper: MentionHelper? = null
    private val BUCKET = "horse_memory"
    companion object {
        /**
         * postId and postTitle are required by the builder, while the quoted reply may be null.
         */
        fun newInstance(postId: Int, reply: PostReplyLisdtResponse.Data.Reply?, postTitle: String): QuoteReplyPostFragment {
            return QuoteReplyPostFragmentBuilder(postId, postTitle).refReply(reply).build()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quote_reply_post, container, false)
    }

    /**
     * The top bar shows both the reply and cancel buttons, with a red bar, a white back button and
     * a light title colour.
     */
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarReplyButtonVisibility: Int = View.VISIBLE
    override var topBarCancelButtonVisibility: Int = View.VISIBLE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor: Int? = R.color.whiteThree

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).setToolBarTitle("")
        setReplyTitle()
        presenter.view = this
        // The helper watches the input; its key listener starts a horse search and its show/hide
        // listener toggles the suggestion list.
        val mentionHelper = MentionHelper(requireView().findViewById<EditText>(R.id.med_input))
        mentionHelper.keyListener = listenMentionKeyListener
        mentionHelper.hideAndShowSuggestlistListener = isShowSuggectViewListener
        this.mentionHelper = mentionHelper
        requireView().findViewById<RecyclerView>(R.id.rv_horse_suggestion).layoutManager = LinearLayoutManager(context)
        // Input is disabled until the posted runnable runs after layout, so postEdOrgHeight is
        // measured before typing can open suggestions; otherwise the input would be pinned to a
        // height of 0.
        requireView().findViewById<EditText>(R.id.med_input).isEnabled = false
        requireView().findViewById<EditText>(R.id.med_input).post {
            postEdOrgHeight = requireView().findViewById<EditText>(R.id.med_input).height
            requireView().findViewById<EditText>(R.id.med_input).isEnabled = true
        }
        // Tapping a suggestion row calls horseClick with that horse.
        adapter = NameAdapter().apply {
            this.itemClick = this@QuoteReplyPostFragment::horseClick
        }
        requireView().findViewById<RecyclerView>(R.id.rv_horse_suggestion).adapter = adapter

        // The presenter counts the input against CONTENT_LIMIT and reports back through
        // displayTextCountForContent.
        presenter.registerViewToCountTheText(requireView().findViewById<EditText>(R.id.med_input), CONTENT_LIMIT)

        requireView().findViewById<ImageView>(R.id.iv_link).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_horse).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_image).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        (activity as MainActivity).getReplyButton().setOnClickListener {
            replyPost()
        }

        // The quoted block is hidden when there is no reply to quote; otherwise it is filled in by
        // setThePostReplyDisplay.
        if (null == refReply) {
            requireView().findViewById<RelativeLayout>(R.id.rl_ref_container).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_ref_container).visibility = View.VISIBLE
            context?.let { context ->
                refReply?.let { reply ->
                    StaticMethodObject.getInstance()
                        .setThePostReplyDisplay(
                            context = context,
                            replyItem = reply,
                            llBlockUserContainer = requireView().findViewById<LinearLayout>(R.id.ll_block_user_container),
                            llPostDetail = requireView().findViewById<LinearLayout>(R.id.ll_post_detail),
                            rlRefContainer = requireView().findViewById<RelativeLayout>(R.id.rl_ref_container),
                            ivPostDetail = requireView().findViewById<ImageView>(R.id.iv_post_detail),
                            tvPostDetailText = requireView().findViewById<LightTextView>(R.id.tv_post_detail_text),
                            tvBlockMessage = requireView().findViewById<SemiboldTextView>(R.id.tv_block_message)
                        )
                }
            }
        }

        // Shows the preview again for any image URI already held, or hides the image container
        // when there is none.
        loadUploadImage(imageUri)
    }

    /**
     * Builds the title from the reply_ string, a space and the post title; if the context or title
     * is null, the text view is left unchanged.
     */
    private fun setReplyTitle() {
        context?.let { c ->
            postTitle?.let { title ->
                var titleText = c.resources.getString(R.string.reply_)
                titleText += " $title"
                requireView().findViewById<LightTextView>(R.id.tv_post_title_text).text = titleText
            }
        }
    }

    /**
     * Only starts validation; sending happens later in postLocalCheckResult once the presenter
     * reports success.
     */
    private fun replyPost() {
        presenter.postLocalCheck(requireView().findViewById<EditText>(R.id.med_input).text.toString())
    }

    /**
     * The returned reply data is not used; the screen just hides the progress bar and closes
     * itself.
     */
    override fun replySuccess(replyInf: ReplyPostResponse.Data?) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        fragmentManager?.popBackStack()
    }

    /**
     * The key is set before the list so the adapter can bold the typed key in the new rows.
     */
    override fun displayTheSearchHJorse(horseList: List<GlobalSearchResponseObject.Data.Horse>, key: String) {
        adapter?.let { adapter ->
            adapter.toBoldText = key
            adapter.list = horseList
        }
    }

    /**
     * The presenter decides the count text and whether it is red; the colour is applied only while
     * a context is available.
     */
    override fun displayTextCountForContent(textLength: String, red: Boolean) {
        requireView().findViewById<LightTextView>(R.id.tv_text_count_for_content).text = textLength
        context?.let {
            val colorId: Int
            if (red) {
                colorId = R.color.deepRed
            } else {
                colorId = R.color.greyishBrown
            }
            requireView().findViewById<LightTextView>(R.id.tv_text_count_for_content)
                .setTextColor(it.resources.getColor(colorId))
        }
    }

    /**
     * The dialog has an empty title and uses the presenter's error text as its message.
     */
    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        context?.let {
            StaticMethodObject.getInstance().showDialog(
                context = it,
                title = "",
                message = error,
                onClickListener = null
            )
        }
    }

    /**
     * Called with the key typed after a mention trigger; the search is skipped when the fragment
     * has no context.
     */
    private val listenMentionKeyListener: (String) -> Unit = { key: String ->
        context?.let {
            presenter.searchHorse(it, key)
        }
    }

    private val isShowSuggectViewListener = { show: Boolean ->
        displaySuggestions(show)
    }

    /**
     * Showing suggestions pins the input to its measured height and hides the extra parts and
     * bottom bar to make room for the list; hiding them returns the input to WRAP_CONTENT and
     * restores those views.
     */
    @SuppressLint("SetTextI18n")
    private fun displaySuggestions(display: Boolean) {
        var layoutParms: ViewGroup.LayoutParams
        if (display) {
            requireView().findViewById<RecyclerView>(R.id.rv_horse_suggestion).visibility = View.VISIBLE
            layoutParms = requireView().findViewById<EditText>(R.id.med_input).layoutParams
            layoutParms.height = postEdOrgHeight
            requireView().findViewById<EditText>(R.id.med_input).layoutParams = layoutParms
            requireView().findViewById<LinearLayout>(R.id.ll_hide_part).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_bottom_bar).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fl_space).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_horse_suggestion).visibility = View.GONE
            layoutParms = requireView().findViewById<EditText>(R.id.med_input).layoutParams
            layoutParms.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requireView().findViewById<EditText>(R.id.med_input).layoutParams = layoutParms
            requireView().findViewById<LinearLayout>(R.id.ll_hide_part).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_bottom_bar).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.fl_space).visibility = View.VISIBLE
        }
    }

    /**
     * These accessors only change the fields, so a setter called after onViewCreated does not
     * refresh the title or the quoted block.
     */
    fun getPostId(): Int? {
        return postId
    }

    fun setPostId(postId: Int?) {
        this.postId = postId
    }

    fun getPostTitle(): String? {
        return postTitle
    }

    fun setPostTitle(postTitle: String?) {
        this.postTitle = postTitle
    }

    fun getRefReply(): PostReplyLisdtResponse.Data.Reply? {
        return refReply
    }

    fun setRefReply(refReply: PostReplyLisdtResponse.Data.Reply?) {
        this.refReply = refReply
    }

    /**
     * The no_content and content_too_much results each show an error dialog; when there is no
     * context, no result is handled at all.
     */
    override fun postLocalCheckResult(result: QuoteReplyPostContract.LocalCheckResult) {

        context?.let { context ->

            when (result) {
                QuoteReplyPostContract.LocalCheckResult.success -> {
                    postId?.let {
                        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                        // Null when no reply is quoted, so the reply is sent to the post itself.
                        val reportId = refReply?.replyId?.toString()
                        presenter.reply(
                            context = context,
                            content = requireView().findViewById<EditText>(R.id.med_input).text.toString(),
                            postId = it.toString(),
                            replyId = reportId,
                            pic_url = imageUri,
                            mentionsList = mentionsList
                        )
                    }
                }
                QuoteReplyPostContract.LocalCheckResult.no_content -> {
                    StaticMethodObject.getInstance()
                        .showDialog(
                            context = context,
                            title = context.resources.getString(R.string.reply_post_error_title),
                            message = context.resources.getString(R.string.reply_post_error_no_content),
                            onClickListener = null
                        )
                }
                QuoteReplyPostContract.LocalCheckResult.content_too_much -> {
                    StaticMethodObject.getInstance()
                        .showDialog(
                            context = context,
                            title = context.resources.getString(R.string.reply_post_error_title),
                            message = context.resources.getString(R.string.reply_post_error_content_too_much),
                            onClickListener = null
                        )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_link -> {
                // With the cursor at 5, the 11-character tag pair is inserted and the cursor moves
                // to 16; subtracting the closing tag's 6 characters gives 10, which is just after
                // the opening tag.
                requireView().findViewById<EditText>(R.id.med_input).text.insert(requireView().findViewById<EditText>(R.id.med_input).selectionStart, "[url][/url]")

                // Place the cursor between the opening and closing url tags
                val insertS = requireView().findViewById<EditText>(R.id.med_input).selectionStart - "[/url]".length
                requireView().findViewById<EditText>(R.id.med_input).setSelection(insertS)
            }
            R.id.iv_horse -> {
                // Inserts a mention marker at the cursor, just as if the user had typed it.
                requireView().findViewById<EditText>(R.id.med_input).text.insert(requireView().findViewById<EditText>(R.id.med_input).selectionStart, "@")
            }
            R.id.iv_image -> openTheSelectImageDialog()
            // Clears the attachment so that the next reply is sent without an image and the
            // preview is hidden.
            R.id.iv_close -> {
                imageUri = null
                loadUploadImage(null)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun horseClick(horse: GlobalSearchResponseObject.Data.Horse) {
        // The horse is recorded before its name is inserted; a null name inserts an empty string
        // but the horse is still recorded.
        mentionsList.add(horse)
        mentionHelper?.insertMention(horse.horseName ?: "")
    }

    /**
     * The picked picture (991) or the camera's photo (992) becomes the image sent with the reply.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture leaves any image that was already attached unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_IMAGE_PICKER -> imageUri = data?.data?.toString()
            // Uses a file URI built from the saved path, not the FileProvider URI that was handed
            // to the camera app.
            REQUEST_CODE_CAMERA_PICKER -> imageUri = imageFilePath?.let { Uri.fromFile(File(it)).toString() }
        }
        loadUploadImage(imageUri)
    }

    private fun openTheSelectImageDialog() {
        showBusinessCardAlertDialog()
    }

    private fun showBusinessCardAlertDialog() {
        val builder = AlertDialog.Builder(context)
        val options = arrayOf<CharSequence>(
            getString(R.string.photo_library),
            getString(R.string.camera),
            getString(R.string.cancel)
        )
        // Item 0 opens a content chooser for images, item 1 starts the camera only if the device
        // reports one, and item 2 (cancel) matches no branch and only dismisses.
        builder.setItems(options) { dialog, item ->
            when (item) {
                0 -> {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(
                        Intent.createChooser(intent, "Select File"),
                        REQUEST_CODE_IMAGE_PICKER)
                }
                1 -> {
                    if (Camera.getNumberOfCameras() > 0) {
                        startCamer()
                    }
                }
            }
        }
        builder.show()
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun startCamer() {
        try {
            activity?.let {
                // The temp file goes in the app's external pictures folder, with a timestamp
                // prefix and a .jpg suffix.
                val file = File.createTempFile(
                    "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_",
                    ".jpg",
                    it.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
                // The path is saved before launching so that onActivityResult can find the photo;
                // it stays set even when no camera app is found.
                imageFilePath = file.absolutePath
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (takePictureIntent.resolveActivity(it.packageManager) != null) {
                    val photoUri: Uri
                    // A content URI for the file is passed as EXTRA_OUTPUT so that the camera app
                    // writes the full photo into it.
                    photoUri = FileProvider.getUriForFile(
                        it,
                        "com.oblania.oblania18.provider",
                        file
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA_PICKER)
                }
            }
        } catch (e: IOException) {
            // If the temp file cannot be created, the error is only printed and the camera is not
            // opened.
            e.printStackTrace()
        }
    }

    /**
     * Glide loads either a picked content URI or the camera's file URI into the preview, scaled
     * with fitCenter.
     */
    private fun loadUploadImage(imageUrl: String?) {

        if (imageUrl.isNullOrBlank()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_image_container).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_image_container).visibility = View.VISIBLE
            GlideApp.with(this)
                .load(imageUrl)
                .fitCenter()
                .into(requireView().findViewById<ImageView>(R.id.iv_upload_image))
        }
    }
}
