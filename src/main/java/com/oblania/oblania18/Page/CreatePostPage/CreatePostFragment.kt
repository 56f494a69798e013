/*
 * Hosts the screen for writing a new post: choosing a post type tab, typing a title and body with
 * live length counters, mentioning horses from a suggestion list, inserting link and @ markup, and
 * attaching one image from the gallery or the camera. Submitting goes through the presenter in two
 * rounds. The toolbar post button asks for a local check, postLocalCheckResult either sends the
 * post or shows the errors, and postSuccess or onError ends the request. The chosen type, the
 * image URI and the picked mentions live in fields here and are read only when the post is sent.
 * The TypeBUtton helpers must exist before the first tab click, because onClick uses them.
 */
package com.oblania.oblania18.Page.CreatePostPage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblania.oblania18.Adapter.Temp.NameAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.CreatePostResponse
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.MentionHelper
import com.oblania.oblania18.Util.StaticIntAndString.CONTENT_LIMIT
import com.oblania.oblania18.Util.StaticIntAndString.REQUEST_CODE_CAMERA_PICKER
import com.oblania.oblania18.Util.StaticIntAndString.REQUEST_CODE_IMAGE_PICKER
import com.oblania.oblania18.Util.StaticIntAndString.TITLE_LIMIT
import com.oblania.oblania18.Util.StaticMethodObject

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_create_post.*

import org.kodein.di.generic.instance

class CreatePostFragment : MVPFragment<CreatePostContract.Presenter>(), CreatePostContract.View, View.OnClickListener {
    override var topBarVisibility: Int = 0
    override var topBarColor: Int? = R.color.deepRed
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarCancelButtonVisibility: Int = 0
    override var topBarPostButtonVisibility: Int = 0

    companion object {
        fun newInstance(): CreatePostFragment = CreatePostFragment()
    }

    /**
     * Resolved through Kodein by type, so a presenter binding must exist before this fragment is
     * used.
     */
    override val presenter: CreatePostContract.Presenter by instance()

    /**
     * Called by the presenter after postLocalCheck. The post is sent only when both title and body
     * passed; otherwise each failing part adds its message to one dialog. Nothing happens when the
     * fragment is detached.
     */
    override fun postLocalCheckResult(resultForTitle: CreatePostContract.LocalCheckResult, resultForContent: CreatePostContract.LocalCheckResult) {
        context?.let {
            if (resultForTitle == CreatePostContract.LocalCheckResult.success && resultForContent == CreatePostContract.LocalCheckResult.success) {
                pb.visibility = View.VISIBLE
                // The spinner stays visible until postSuccess or onError hides it.
                presenter.post(it, selectedPostType, ed_title.text.toString(), med_input.text.toString(), imageUri, mentionsList)
            } else {
                var tempErrorForTitle = getTheErrorContent(it, resultForTitle)
                val tempErrorForContent = getTheErrorContent(it, resultForContent)
                // If the title is too long and the body is empty, the dialog shows both messages
                // joined by a newline. A status that maps to null adds nothing, and if both are
                // null the message is empty.
                val finalErrorMessage = when {
                    tempErrorForTitle != null && tempErrorForContent != null -> {
                        "$tempErrorForTitle\n$tempErrorForContent"
                    }
                    tempErrorForTitle != null -> {
                        tempErrorForTitle
                    }
                    tempErrorForContent != null -> {
                        tempErrorForContent
                    }
                    else -> ""
                }
                val title = it.resources.getString(R.string.create_post_error_title)
                StaticMethodObject.instance.showDialog(it, title, finalErrorMessage, null)
            }
        }
    }

    /**
     * Maps each of the four failure statuses to its string; any other status, such as success,
     * gives null.
     */
    private fun getTheErrorContent(context: Context, errotType: CreatePostContract.LocalCheckResult): String? {
        return when (errotType) {
            CreatePostContract.LocalCheckResult.no_title -> {
                context.resources.getString(R.string.create_post_error_no_title)
            }
            CreatePostContract.LocalCheckResult.no_content -> {
                context.resources.getString(R.string.create_post_error_no_content)
            }
            CreatePostContract.LocalCheckResult.title_too_much -> {
                context.resources.getString(R.string.create_post_error_title_too_much)
            }
            CreatePostContract.LocalCheckResult.content_too_much -> {
                context.resources.getString(R.string.create_post_error_contemt_too_much)
            }
            else -> null
        }
    }

    /**
     * Holds one post type tab's views. displayOn makes its label bold, gives it the selected
     * colour and shows the highlight background. displayOff reverses this, and INVISIBLE keeps the
     * tab's size so the row does not shift.
     */
    class TypeBUtton(val text: TextView, val container: RelativeLayout, val background: ImageView, val selectedColor: Int, val unSelectedColor: Int) {
        fun displayOn() {
            text.setTypeface(null, Typeface.BOLD)
            text.setTextColor(selectedColor)
            background.visibility = View.VISIBLE
        }

        fun displayOff() {
            text.setTypeface(null, Typeface.NORMAL)
            text.setTextColor(unSelectedColor)
            background.visibility = View.INVISIBLE
        }
    }

    /**
     * Assigned in onViewCreated only when a context is present; onClick reads them, so a tab click
     * before that would fail.
     */
    private lateinit var typeNormalButton: TypeBUtton
    private lateinit var typeArticalButton: TypeBUtton
    private lateinit var typeOtherButton: TypeBUtton
    private var adapter: NameAdapter? = null
    private var mentionHelper: MentionHelper? = null
    /**
     * Body editor height from its first layout, 0 until then; displaySuggestions pins the editor
     * to it while the list is open.
     */
    private var postEdOrgHeight: Int = 0

    /**
     * MentionHelper calls this with the key typed after a mention; results return through
     * displayTheSearchHJorse.
     */
    private val listenMentionKeyListener: (String) -> Unit = {
        context?.let { context ->
            presenter.searchHorse(context, it)
        }
    }
    private val isShowSuggectViewListener: (Boolean) -> Unit = {
        displaySuggestions(it)
    }
    /**
     * Horses picked from the suggestions, sent with the post; each pick is appended, so a repeated
     * pick appears twice.
     */
    private val mentionsList: MutableList<GlobalSearchResponseObject.Data.Horse> = mutableListOf()
    //Image
    private var imageFilePath: String? = null
    /**
     * String form of the attached image; null or blank means no image, and loadUploadImage hides
     * the preview.
     */
    private var imageUri: String? = null
    private val BUCKET = "horse_memory"

    /**
     * Starts as common to match the tab clicked during onViewCreated.
     */
    private var selectedPostType: PostListresponse.PostType = PostListresponse.PostType.common

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done first so the presenter has a view before the text counters below are registered.
        presenter.setView(this)

        context?.let { context ->
            (activity as MainActivity).setToolBarTitle(context.resources.getString(R.string.new_post))
            typeNormalButton = TypeBUtton(tv_type_normal, rl_type_normal, iv_type_normal, context.resources.getColor(R.color.whiteThree), context.resources.getColor(R.color.greyishBrown))
            typeArticalButton = TypeBUtton(tv_type_artical, rl_type_artical, iv_type_artical, context.resources.getColor(R.color.whiteThree), context.resources.getColor(R.color.greyishBrown))
            typeOtherButton = TypeBUtton(tv_type_other, rl_type_other, iv_type_other, context.resources.getColor(R.color.whiteThree), context.resources.getColor(R.color.greyishBrown))
            rl_type_normal.setOnClickListener(this)
            rl_type_artical.setOnClickListener(this)
            rl_type_other.setOnClickListener(this)
            iv_link.setOnClickListener(this)
            iv_horse.setOnClickListener(this)
            iv_image.setOnClickListener(this)
            iv_close.setOnClickListener(this)

            // Runs onClick for the normal tab to set the initial highlight and type; it must
            // follow the TypeBUtton setup above.
            rl_type_normal.performClick()
            med_input.isEnabled = false;
            // The runnable runs after the pending layout, so the height is measured; the editor
            // stays disabled until then.
            med_input.post(Runnable {
                postEdOrgHeight = med_input.height
                med_input.isEnabled = true;
            })
            mentionHelper = MentionHelper(med_input).apply {
                keyListener = listenMentionKeyListener
                hideAndShowSuggestlistListener = isShowSuggectViewListener
            }
            rv_horse_suggestion.layoutManager = LinearLayoutManager(context)
            adapter = NameAdapter().apply {
                itemClick = ::horseClick
            }
            rv_horse_suggestion.adapter = adapter

            // Counts are reported back through displayTextCountForContent and
            // displayTextCountFortitle.
            presenter.registerViewToCountConetnt(med_input, CONTENT_LIMIT);
            presenter.registerViewToCountTitle(ed_title, TITLE_LIMIT);
            // The bottom tool bar (link, @, image) is shown only while the body has focus.
            med_input.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, isFocus: Boolean) {
                    rl_bottom_bar.visibility = if (isFocus) View.VISIBLE else View.GONE
                }
            }
            ed_title.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, isFocus: Boolean) {
                    if (isFocus) {
                        rl_bottom_bar.visibility = View.GONE
                        tv_text_count_for_title.visibility = View.GONE
                    } else {
                        tv_text_count_for_title.visibility = View.GONE
                    }
                }
            }

        }
        (activity as MainActivity).getPostButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                postClick()
            }
        })
        // When the view is recreated the image kept in imageUri is shown again; on first creation
        // it is null and the preview is hidden.
        loadUploadImage(imageUri)
    }

    private fun postClick() {
        presenter.postLocalCheck(ed_title.text.toString(), med_input.text.toString())
    }

    fun horseClick(horse: GlobalSearchResponseObject.Data.Horse) {
        // The horse is recorded before its name goes into the text; a null name inserts an empty
        // mention but the horse is still recorded.
        mentionsList.add(horse)
        mentionHelper?.insertMention(horse.horseName ?: "")
    }

    override fun onError(error: String) {
        // Hides the spinner started in postLocalCheckResult before showing the error with an empty
        // dialog title.
        pb.visibility = View.GONE
        context?.let {
            StaticMethodObject.instance.showDialog(it, "", error, null)
        }
    }

    /**
     * A null view or an unknown id does nothing. Each tab branch turns one tab on and the other
     * two off, so exactly one looks selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_type_normal -> {
                typeNormalButton.displayOn()
                typeArticalButton.displayOff()
                typeOtherButton.displayOff()
                selectedPostType = PostListresponse.PostType.common
            }
            R.id.rl_type_artical -> {
                typeNormalButton.displayOff()
                typeArticalButton.displayOn()
                typeOtherButton.displayOff()
                selectedPostType = PostListresponse.PostType.column
            }
            R.id.rl_type_other -> {
                typeNormalButton.displayOff()
                typeArticalButton.displayOff()
                typeOtherButton.displayOn()
                selectedPostType = PostListresponse.PostType.other
            }
            R.id.iv_link -> {
                // Without a context the address is empty, so the insert is "[url][/url]" and the
                // selection collapses between the tags.
                val defHref = context?.resources?.getString(R.string.web_address) ?: ""
                med_input.text.insert(med_input.selectionStart, "[url]${defHref}[/url]")

                // Select the inserted address so it can be typed over
                val afterFocusStart = med_input.selectionStart - 6 - defHref.length
                // This counts on the cursor sitting after the inserted text. With the cursor at 10
                // and a 20-character address, 31 characters go in and the cursor moves to 41. 41 −
                // 6 (the length of "[/url]") − 20 = 15, which is 10 + 5 (the length of "[url]"),
                // so 15..35 covers the address.
                val afterFocusEnd = afterFocusStart + defHref.length
                med_input.setSelection(afterFocusStart, afterFocusEnd)

            }
            R.id.iv_horse -> {
                // Puts a bare @ at the cursor, as if the user had typed it.
                med_input.text.insert(med_input.selectionStart, "@")
            }
            R.id.iv_image -> openTheSelectImageDialog()
            R.id.iv_close -> {
                // Removes the attachment and hides the preview; the post will then be sent without
                // an image.
                imageUri = null
                loadUploadImage(imageUri)
            }
        }
    }

    /**
     * The picked picture (991) or the camera's photo (992) becomes the image sent with the post.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick returns early and keeps any earlier image.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A result without data gives null, which hides the preview.
            REQUEST_CODE_IMAGE_PICKER -> imageUri = data?.data?.toString()
            // The path was stored in startCamer before the camera opened; if it is null the image
            // becomes null.
            REQUEST_CODE_CAMERA_PICKER -> imageUri = imageFilePath?.let { Uri.fromFile(File(it)).toString() }
        }
        loadUploadImage(imageUri)
    }

    private fun openTheSelectImageDialog() {
        showBusinessCardAlertDialog()
    }

    private fun showBusinessCardAlertDialog() {
        // Item indexes follow the array: 0 gallery, 1 camera, 2 cancel. Cancel has no branch, and
        // picking any item closes the list.
        val mBuilder = android.app.AlertDialog.Builder(context)
        mBuilder.setItems(
            arrayOf<CharSequence>(
                getString(R.string.photo_library),
                getString(R.string.camera),
                getString(R.string.cancel)
            )) { mDialog, item ->
            when (item) {
                0 -> {
                    val intent = Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT)
                    startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_CODE_IMAGE_PICKER)
                }
                1 -> {
                    // On a device reporting no cameras, choosing camera does nothing.
                    val mCamera = Camera.getNumberOfCameras()
                    if (mCamera > 0) {
                        startCamer()
                    }
                }
            }
        }
        mBuilder.show()
    }

    private fun startCamer() {
        try {
            val activity = activity
            if (activity != null) {
                // Create an image file name
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val imageFileName = "IMG_" + timeStamp + "_"
                val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                // createTempFile adds a unique part between the prefix and ".jpg", so two shots in
                // the same second do not clash.
                val photoFile = File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir      /* directory */
                )
                // Saved before launching, because the camera result carries no path and
                // onActivityResult rebuilds the URI from this field.
                imageFilePath = photoFile.absolutePath
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // When no app handles the capture intent, nothing is started.
                if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                    // The authority string must match a FileProvider declared in the manifest, or
                    // getUriForFile throws; the camera app writes the photo through this content
                    // URI.
                    val photoURI = FileProvider.getUriForFile(activity, "com.oblania.oblania18.provider", photoFile)

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA_PICKER)
                }
            }
        } catch (ex: IOException) {

            // A failed file creation is only logged and no camera opens.
            ex.printStackTrace()
        }
    }

    /**
     * The key is given to the adapter so matching text can be bolded; before the adapter exists
     * the result is dropped.
     */
    override fun displayTheSearchHJorse(horseList: List<GlobalSearchResponseObject.Data.Horse>, key: String) {
        adapter?.let { ad ->
            ad.toBoldText = key
            ad.list = horseList
        }
    }

    /**
     * While suggestions show, the editor is pinned to its first height and the parts around it are
     * hidden to leave room for the list. Hiding restores wrap-content and those parts. Setting the
     * same params object again makes the view lay itself out anew.
     */
    private fun displaySuggestions(display: Boolean) {
        if (display) {
            rv_horse_suggestion.visibility = View.VISIBLE
            med_input.layoutParams.height = postEdOrgHeight
            med_input.layoutParams = med_input.layoutParams
            ll_hide_part.visibility = View.GONE
            rl_bottom_bar.visibility = View.GONE
            fl_space.visibility = View.GONE
        } else {
            rv_horse_suggestion.visibility = View.GONE
            med_input.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            med_input.layoutParams = med_input.layoutParams
            ll_hide_part.visibility = View.VISIBLE
            rl_bottom_bar.visibility = View.VISIBLE
            fl_space.visibility = View.VISIBLE
        }
    }

    /**
     * The presenter supplies the text and whether the limit is passed; red marks the over-limit
     * state. The colour is set only while a context exists.
     */
    override fun displayTextCountForContent(textLength: String, red: Boolean) {
        tv_text_count_for_content_new.text = textLength
        context?.let {
            if (red) {
                tv_text_count_for_content_new.setTextColor(it.resources.getColor(R.color.deepRed))
            } else {
                tv_text_count_for_content_new.setTextColor(it.resources.getColor(R.color.greyishBrown))
            }
        }
    }

    override fun displayTextCountFortitle(textLength: String, red: Boolean) {
        tv_text_count_for_title_new.text = textLength
        context?.let {
            if (red) {
                tv_text_count_for_title_new.setTextColor(it.resources.getColor(R.color.deepRed))
            } else {
                tv_text_count_for_title_new.setTextColor(it.resources.getColor(R.color.greyishBrown))
            }
        }
    }

    /**
     * Null and blank both hide the preview; any other value is loaded by Glide and fitted inside
     * the image view.
     */
    private fun loadUploadImage(imageUrl: String?) {
        imageUrl?.let {
            if (imageUrl.isNotBlank()) {
                rl_image_container.visibility = View.VISIBLE
                GlideApp.with(this).load(it).fitCenter().into(iv_upload_image)
            } else {
                rl_image_container.visibility = View.GONE
            }
        } ?: run {
            rl_image_container.visibility = View.GONE
        }
    }

    /**
     * Hides the spinner, leaves this screen, then opens the new post's page when the response
     * carries a post id.
     */
    override fun postSuccess(createPostResponseInf: CreatePostResponse.Data?) {
        pb.visibility = View.GONE
        fragmentManager?.popBackStack()
        createPostResponseInf?.let { data ->
            data.postId?.toInt()?.let { postId ->
                (activity as MainActivity).startPostDetailPage(postId)
            }
        }


    }

}
