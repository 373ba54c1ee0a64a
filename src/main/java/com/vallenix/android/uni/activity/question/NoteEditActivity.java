/*
 * Edits the note attached to one question: free text plus up to four uploaded images, saved to the
 * server for the current course. onCreate resolves the course and question ids and restores any
 * camera Uri and cached gallery data. It then fills the editor from a note passed in the intent,
 * or from appended text, and always refreshes the note from the server through loadNote and
 * showNote. The title bar's right button either closes the page, deletes the note, warns about
 * length or saves it. Saving picks create or update; a create rejected with 409 falls back to
 * fetching the server's note and updating it. Finishing after a save or delete sets a result
 * carrying "state" and the question id; the back key on an edited note asks for confirmation
 * first.
 */
package com.vallenix.android.uni.activity.question;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.network.exception.JsonException;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.question.common.data.NoteAccessary;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.ui.image.UploadImageView;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ActionCallback;
import unnamed.MembershipManager;
import unnamed.UserManager;
import unnamed.PageBundleCache;
import unnamed.Storage;
import unnamed.ReceiverFilter;
import unnamed.DialogResult;
import unnamed.ApiExceptionHelper;
import unnamed.ErrorLogger;
import unnamed.NoteCallbacks;
import unnamed.ApiCallback;
import unnamed.ToastHelper;
import unnamed.JsonUtils;
import unnamed.StringUtils;
import unnamed.CreateNoteRequest;
import unnamed.DeleteNoteRequest;
import unnamed.UpdateNoteRequest;
import unnamed.GetNotesRequest;
import unnamed.ImageUrls;
import unnamed.NoteManager;
import unnamed.PhotoPicker;
import unnamed.ImageManager;
import unnamed.AppLogger;

/**
 * 编辑笔记的页面
 */
public class NoteEditActivity extends BaseCourseActivity {
    /**
     * Once the image manager holds this many images, canAddImage refuses further camera or gallery
     * picks; the counter shows it as "n/4".
     */
    private static final int MAX_IMAGE_COUNT = 4;
    /**
     * Typing past this length is not blocked: the counter switches to the over-limit colour, and
     * the save click shows a toast instead of saving.
     */
    private static final int MAX_INPUT_COUNT = 500;

    /**
     * When greater than zero, this overrides whatever question id onCreate took from the note or
     * the intent.
     */
    @PathVariable
    int questionIdRoute;
    /**
     * Only checked for emptiness: when non-empty and no course id was given, the user's current
     * course is used.
     */
    @PathVariable
    String tiCourse;

    @ViewId(R.id.title_bar)
    private TitleBar titleBar;
    @ViewId(R.id.input)
    private EditText inputView;
    @ViewId(R.id.inputCount)
    private TextView inputCountView;
    @ViewId(R.id.imageCount)
    private TextView imageCountView;
    @ViewId(R.id.takePhoto)
    private ImageView takePhotoView;
    @ViewId(R.id.selectPhoto)
    private ImageView selectPhotoView;
    @ViewId(R.id.imageContainer)
    private LinearLayout imageContainer;

    /**
     * Holds the image views inside imageContainer and their upload state; it stays null when
     * onCreate finishes early for lack of a course.
     */
    private ImageManager imageManager;
    /**
     * Target file for the camera capture; it is kept in the saved instance state so
     * onActivityResult can still read it if the activity was recreated meanwhile.
     */
    private Uri photoUri;
    /**
     * Note being edited; null until one arrives from the intent or from loadNote, and replaced by
     * loadNote's result.
     */
    private Note note;
    /**
     * Gallery data restored from PageBundleCache; when set, showNote uses it instead of the note's
     * own image accessories.
     */
    private ImageGalleryActivity.ImageGalleryData imageGalleryData;
    /**
     * Set by every successful image result in onActivityResult and never cleared, so isModified
     * stays true afterwards.
     */
    private boolean imageChanged;
    /**
     * Taken from the passed note, or from the "questionId" extra with default 0, or overridden by
     * questionIdRoute.
     */
    int questionId;
    //追加提交需要的文本内容
    private String appendText;

    @Override
    public int getLayoutId() {
        return R.layout.note_edit_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当请求路由中没有传入课程id时候，获取默认的课程id
        if (getCourseId() <= 0 && !StringUtils.isEmpty(tiCourse)) {
            // Assigns the inherited courseId field, which the following check and getCourseId
            // read.
            courseId = UserManager.getInstance().getCurrentCourseId();
        }
        // Without a course the page closes: imageManager stays null and no listener is set up,
        // which is why onSaveInstanceState checks imageManager for null.
        if (courseId <= 0) {
            AppLogger.log("NoteEditActivity", "Illegal param");
            finish();
            return;
        }
        // Uploads go to a URL built from the course id, so the course must be resolved before this
        // point.
        imageManager = new ImageManager(this, imageContainer, ImageUrls.getUploadUrl(getCourseId()));
        imageManager.setListener(imageListener);
        // Read for every launch mode: showNote also appends it to a note loaded later, not only to
        // the empty editor.
        appendText = getIntent().getStringExtra("note_append");
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("uri")) {
                photoUri = Uri.parse(savedInstanceState.getString("uri"));
            }
            // The bundle holds only a key; the gallery JSON itself lives in PageBundleCache under
            // the hash that onSaveInstanceState stored. A parse failure is swallowed, leaving
            // imageGalleryData null, so images then come from the note's accessories.
            if (savedInstanceState.containsKey("page.bundle.hashcode")) {
                int bundleHash = savedInstanceState.getInt("page.bundle.hashcode");
                PageBundleCache.Entry entry = PageBundleCache.getInstance().getEntry(bundleHash, true);
                try {
                    String json = entry.get("image_gallery_data", String.class);
                    imageGalleryData = JsonUtils.fromJson(json, ImageGalleryActivity.ImageGalleryData.class);
                } catch (Exception e) {

                }
            }
        }

        // Order of checks: unmodified closes; empty text with no images deletes; text over 500
        // characters only toasts; anything else saves. Example: an existing note whose text is
        // cleared and whose images are all removed goes to deleteNote.
        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                if (!isModified()) {
                    finish();
                } else if (getNoteContent().length() == 0 && imageManager.getImageCount() == 0) {
                    deleteNote();
                } else if (getNoteContent().length() > MAX_INPUT_COUNT) {
                    ToastHelper.show(getString(R.string.note_input_limit, MAX_INPUT_COUNT));
                } else {
                    saveNote();
                }
            }
        });

        // load note
        if (getIntent().hasExtra("note")) {
            try {
                // On a JsonException nothing is shown here and questionId keeps its default unless
                // the route supplies one.
                note = JsonUtils.fromJson(getIntent().getStringExtra("note"), Note.class);
                questionId = note.getQuestionId();
                showNote(note, imageGalleryData);
            } catch (JsonException e) {}
        } else if (getIntent().hasExtra("note_append")){
            //追加note
            questionId = getIntent().getIntExtra("questionId", 0);
            //text 追加
            setInputText(appendText);
            // Save starts enabled only if the appended text has something other than spaces, tabs
            // and newlines.
            setSaveEnabled(!isBlank(appendText), true);


        } else {
            questionId = getIntent().getIntExtra("questionId", 0);
            // A brand-new note starts with save disabled until text or images change it.
            setSaveEnabled(false, true);
        }
        //route 的id优先级更高并且要校验是否为0
        if (questionIdRoute > 0) {
            questionId = questionIdRoute;
        }


        // Every edit re-evaluates the save button and the character counter.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
                updateInputCount();
            }

        });
        // Focusing the field puts the cursor after the last character.
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputView.setSelection(inputView.getText().length());
                }
            }
        });

        // The image limit is checked first. On Android M and later the camera permission is
        // requested with code 1, and onRequestPermissionsResult then starts the camera if it is
        // granted.
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddImage()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            startCamera();
                        }
                    } else {
                        startCamera();
                    }
                }
            }
        });
        selectPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddImage()) {
                    // The picked image comes back through onActivityResult.
                    PhotoPicker.openGallery(NoteEditActivity.this);
                }
            }
        });

        inputView.setTextColor(getResources().getColor(R.color.note_text));
        imageCountView.setTextColor(getResources().getColor(R.color.note_text));
        takePhotoView.setImageResource(R.drawable.note_take_photo);
        selectPhotoView.setImageResource(R.drawable.note_select_photo);

        // Shows the initial count, which is nonzero when appended text was set above.
        updateInputCount();
        registerNetworkReceiver();
        // Runs even when a note came in the intent, so the server copy replaces the shown content
        // once it arrives.
        loadNote();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerNetworkReceiver in onCreate.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(networkReceiver);
    }

    /**
     * On the local "network.status.change" broadcast with network_status true, restarts pending
     * image uploads; a false status does nothing.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("network.status.change")) {
                boolean isWifi = intent.getBooleanExtra("network_status", false);
                if (isWifi) {
                    imageManager.startUpload();
                }
            }
        }
    };


    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter("network.status.change");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(networkReceiver, intentFilter);
    }

    private void loadNote() {
        // Prefers the passed note's question id and otherwise uses questionId; LoadNoteDialog is
        // shown while the request runs.
        int id = note == null ? questionId : note.getQuestionId();
        new GetNotesRequest(getCourseId(), new int[] {id}) {
            @Override
            public Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
                return LoadNoteDialog.class;
            }

            @Override
            protected void onSuccess(List<Note> resultResults) {
                super.onSuccess(resultResults);
                // Only the first returned note is used; showNote then rewrites the text and
                // images, replacing anything typed while loading.
                NoteEditActivity.this.note = resultResults.get(0);
                if (NoteEditActivity.this.note != null) {
                    NoteEditActivity.this.showNote(NoteEditActivity.this.note, NoteEditActivity.this.imageGalleryData);
                }
            }
        }.call(this.getActivity());
    }

    /**
     * The camera Uri is saved as a string. Gallery data is written as JSON into a PageBundleCache
     * entry keyed by this activity's hashCode, and only that key goes into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoUri != null) {
            outState.putString("uri", photoUri.toString());
        }
        ImageGalleryActivity.ImageGalleryData imageGalleryData = null;
        if (imageManager != null) {
            imageGalleryData = imageManager.getImageGalleryData();
        }
        if (imageManager != null && imageGalleryData != null) {
            outState.putInt("page.bundle.hashcode", hashCode());
            PageBundleCache.getInstance().createEntry(hashCode()).put("image_gallery_data", imageGalleryData.writeJson());
            PageBundleCache.getInstance().save(hashCode());
        }
    }

    /**
     * Sets the note's text and appends appendText on a new line, which enables save. The images
     * are then rebuilt: cached gallery data wins, otherwise each image accessory becomes a remote
     * image and other accessory types are skipped. Finally startUpload runs for any pending
     * images.
     */
    private void showNote(Note note, ImageGalleryActivity.ImageGalleryData imageGalleryData) {
        inputView.setText(note.getContent());
        if (appendText != null && appendText.length() != 0) {
            inputView.append("\n" + appendText);
            setSaveEnabled(true, true);
        } else {
            setSaveEnabled(false, true);
        }

        inputView.setSelection(inputView.getText().length());

        imageManager.clear();
        //优先使用缓存中的
        if (imageGalleryData != null) {
            showGalleryImages(imageGalleryData);
        } else if (note.getAccessories() != null){
            for (NoteAccessary noteAccessary : note.getAccessories()) {
                if (noteAccessary instanceof NoteAccessary.ImageAccessary) {
                    addImageById(((NoteAccessary.ImageAccessary) noteAccessary).getImageId());
                }
            }
        }
        imageManager.startUpload();
    }

    private void setInputText(String input) {
        inputView.setText(input);
        inputView.setSelection(inputView.getText().length());
    }

    private void updateSaveButtonState() {
        // Save is enabled only when no upload is running and isModified reports a change.
        setSaveEnabled(!imageManager.isUploading() && isModified(), true);
    }

    //标题栏右侧按钮是否可用
    private void setSaveEnabled(boolean enabled, boolean animate) {
        titleBar.setRightEnabled(enabled);
    }


    /**
     * Counts the raw input, whitespace included. Example: 501 characters shows "501/500字" in the
     * over-limit colour.
     */
    private void updateInputCount() {
        int inputCount = getInputText().length();
        String text = String.format("%d/%d字", inputCount, MAX_INPUT_COUNT);
        inputCountView.setText(text);
        inputCountView.setTextColor(
                getResources().getColor(
                        inputCount <= MAX_INPUT_COUNT ? R.color.note_text : R.color.note_text_over));
    }


    /**
     * Hidden at zero images; otherwise shows something like "2/4".
     */
    private void updateImageCount(int imageCount) {
        if (imageCount == 0) {
            imageCountView.setVisibility(View.GONE);
        } else {
            imageCountView.setVisibility(View.VISIBLE);
            String text = String.format("%d/%d",
                    imageCount, MAX_IMAGE_COUNT);
            imageCountView.setText(text);
        }
    }


    //直接添加进去
    private UploadImageView addImageById(String imageId) {
        int viewSize = ImageManager.getImageSize();
        UploadImageView view = imageManager.createImageView(viewSize, viewSize);
        updateImageCount(imageManager.getImageCount());
        view.setRemoteImage(imageId, ImageUrls.getImageUrl(getCourseId(), imageId), viewSize, viewSize);
        return view;
    }


    private boolean canAddImage() {
        // Example: with 4 images held, this shows the limit toast and returns false.
        boolean ok = !(imageManager.getImageCount() >= MAX_IMAGE_COUNT);
        if (!ok) {
            ToastHelper.show(getString(R.string.note_image_limit, MAX_IMAGE_COUNT));
        }
        return ok;
    }

    private void startCamera() {
        // The file name uses the current time in milliseconds, inside the photo directory.
        String photoFilePath = String.format("photo_%d.jpg", System.currentTimeMillis());
        photoUri = Uri.fromFile(new File(Storage.getPhotoDir(), photoFilePath));
        PhotoPicker.openCamera(this.getActivity(), photoUri);
    }

    /**
     * Request codes: 6 is the camera, whose image is read from photoUri rather than from data; 7
     * is the gallery, whose image is read from data's Uri; 8 returns edited gallery data, which
     * replaces every shown image. Any other result code is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            //拍照
            if (requestCode == 6) {
                imageChanged = true;
                uploadImage(createImageFromUri(photoUri));
            }

            //相册
            if (requestCode == 7) {
                imageChanged = true;
                Uri uri = data.getData();
                uploadImage(createImageFromUri(uri));
            }

            //图片浏览页返回
            if (requestCode == 8) {
                imageChanged = true;
                String json = data.getStringExtra("image_gallery_data");
                try {
                    ImageGalleryActivity.ImageGalleryData galleryData =
                            JsonUtils.fromJson(json, ImageGalleryActivity.ImageGalleryData.class);
                    showGalleryImages(galleryData);
                    updateSaveButtonState();
                } catch (JsonException e) {

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
        // Code 1 matches the camera permission request made in the take-photo click handler.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ToastHelper.show(getString(R.string.note_camera_denied));
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage(UploadImageView imageView) {
        // Decoding a large image can throw OutOfMemoryError; this is caught, shown as a toast and
        // logged instead of crashing the page.
        try {
            imageManager.uploadImage(imageView);
        } catch (OutOfMemoryError e) {
            ToastHelper.show(R.string.note_image_too_large);
            ErrorLogger.logException(this, e);
        }
    }

    /**
     * Creates a view for a local image and updates the counter. The image is decoded at twice the
     * view size: for a view size of 100 it loads at 200 by 200.
     */
    private UploadImageView createImageFromUri(Uri uri) {
        int viewSize = ImageManager.getImageSize();
        //造一个新的图片
        UploadImageView view = imageManager.createImageView(viewSize, viewSize);
        updateImageCount(imageManager.getImageCount());
        String path = uri.toString();
        view.setLocalImage(path, viewSize * 2, viewSize * 2);
        return view;
    }

    /**
     * Clears all views and resets the counter to zero; each created item then raises the count
     * again.
     */
    private void showGalleryImages(ImageGalleryActivity.ImageGalleryData galleryData) {
        imageManager.clear();
        updateImageCount(0);
        for (int i = 0; i < galleryData.getCount(); i++) {
            createImageFromGalleryItem(galleryData.getItem(i));
        }
    }

    private UploadImageView createImageFromGalleryItem(ImageGalleryActivity.ImageGalleryItem item) {
        int viewSize = ImageManager.getImageSize();
        UploadImageView view = imageManager.createImageView(viewSize, viewSize);
        updateImageCount(imageManager.getImageCount());
        view.setGalleryItem(item, viewSize, viewSize);
        return view;
    }

    /**
     * With no server note (null or empty) there is nothing to delete, so it only shows the deleted
     * toast and closes. Otherwise, after a successful DeleteNoteRequest, it drops the note from
     * NoteManager, sets the result with state true and finishes.
     */
    private void deleteNote() {
        if (isNoteEmpty()) {
            ToastHelper.show(R.string.note_deleted);
            finish();
        } else {
            new DeleteNoteRequest(getCourseId(), note.getQuestionId(), note.getId()) {
                @Override
                protected void onSuccess(Void aVoid) {
                    super.onSuccess(aVoid);
                    ToastHelper.show(R.string.note_deleted);
                    NoteManager.getInstance().removeNote(getRequestCourseId(), NoteEditActivity.this.note.getQuestionId());
                    NoteEditActivity.this.setResultState(true);
                    NoteEditActivity.this.finish();
                }
            }.call(this.getActivity());
        }
    }

    /**
     * The handler caches the saved note in NoteManager, then finishes with state false, after the
     * membership prompt when one is due. An HTTP 409 goes to the default handling; any other
     * status shows a failure toast and counts as handled. An empty or missing note leads to a
     * create, otherwise to an update.
     */
    private void saveNote() {
        final int courseId = getCourseId();
        NoteCallbacks.Handler handler = new NoteCallbacks.Handler() {
            @Override
            public void onSuccess(Object _note) {
                onNoteSaved((Note) _note);
            }

            public void onNoteSaved(Note _note) {
                NoteManager.getInstance().putNote(courseId, _note);
                if (MembershipManager.getInstance().needShowPrompt()) {
                    MembershipManager.showPrompt(NoteEditActivity.this.getActivity(), new ActionCallback.Listener() {
                        @Override
                        public void onFinish() {
                            NoteEditActivity.this.setResultState(false);
                            NoteEditActivity.this.finish();
                        }
                    });
                } else {
                    NoteEditActivity.this.setResultState(false);
                    NoteEditActivity.this.finish();
                }
            }

            @Override
            public boolean onHttpStatusException(HttpStatusException exception) {
                if (exception.getStatusCode() == 409) {
                    return super.onHttpStatusException(exception);
                } else {
                    ToastHelper.show(R.string.note_save_failed);
                    return true;
                }
            }
        };

        if (isNoteEmpty()) {
            createNote(getCourseId(), handler);
        } else {
            updateNote(getCourseId(), handler);
        }
    }

    /**
     * The body uses this.questionId. A 409 means the server already holds a note for the question,
     * so saveConflictedNote is used instead of showing a failure.
     */
    private void createNote(int classroomId, ApiCallback<Note> callback) {
        new CreateNoteRequest(classroomId, buildNote(this.questionId), callback) {
            @Override
            public Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
                return SavingNoteDialog.class;
            }

            @Override
            public void onFailed(ApiException exception) {
                if (ApiExceptionHelper.getStatusCode(exception) == 409) {
                    NoteEditActivity.this.saveConflictedNote(classroomId);
                } else {
                    super.onFailed(exception);
                    ToastHelper.show("保存失败");
                }
            }
        }.call(this.getActivity());
    }

    /**
     * Reuses the existing note's id and question id, so a note must already be loaded.
     */
    protected void updateNote(int classroomId, ApiCallback<Note> callback) {
        new UpdateNoteRequest(classroomId, note.getId(), buildNote(note.getQuestionId()), callback) {
            @Override
            public Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
                return SavingNoteDialog.class;
            }

            @Override
            public void onFailed(ApiException exception) {
                super.onFailed(exception);
                ToastHelper.show("保存失败");
            }
        }.call(this.getActivity());
    }

    //创建时服务端已有笔记（409），取回已有笔记后用当前内容更新
    private void saveConflictedNote(final int classroomId) {
        // The saving dialog opens on the UI thread before the work starts. Both requests run
        // synchronously in the background: first the server's note for questionId is fetched, then
        // that note's id is updated with the current content. An empty result or any exception
        // yields null, which shows the failure toast and keeps the page open.
        new AsyncTask<Void, Void, Note>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialogManager.showDialog(SavingNoteDialog.class);
            }

            @Override
            protected Note doInBackground(Void... params) {
                try {
                    List<Note> notes = new GetNotesRequest(classroomId,
                            new int[] {questionId}).syncCall(NoteEditActivity.this.getActivity());
                    if (notes == null || notes.isEmpty()) {
                        return null;
                    }
                    Note serverNote = notes.get(0);
                    return new UpdateNoteRequest(classroomId, serverNote.getId(),
                            NoteEditActivity.this.buildNote(NoteEditActivity.this.questionId)).syncCall(NoteEditActivity.this.getActivity());
                } catch (Exception e) {
                    ErrorLogger.logException(this, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Note serverNote) {
                super.onPostExecute(serverNote);
                dialogManager.dismissDialog(SavingNoteDialog.class);
                if (serverNote != null) {
                    NoteManager.getInstance().putNote(classroomId, serverNote);
                    setResultState(false);
                    finish();
                } else {
                    ToastHelper.show("笔记保存失败");
                }
            }
        }.execute();
    }

    /**
     * The content comes from getNoteContent, so whitespace-only text is sent as "". There is one
     * image accessory per image in the manager, in its order, each carrying that view's image id.
     */
    private Note buildNote(int questionId) {
        Note _note = new Note();
        _note.setQuestionId(questionId);
        _note.setContent(getNoteContent());
        NoteAccessary.ImageAccessary[] accessories = new NoteAccessary.ImageAccessary[imageManager.getImageCount()];
        for (int i = 0; i < imageManager.getImageCount(); i++) {
            accessories[i] = new NoteAccessary.ImageAccessary();
            accessories[i].setImageId(imageManager.getImageView(i).getImageId());
        }
        _note.setAccessories(accessories);
        return _note;
    }

    /**
     * Callers read "state" (true after a delete, false after a save) and "key.question.id".
     */
    private void setResultState(boolean created) {
        Intent intent = new Intent();
        intent.putExtra("state", created);
        intent.putExtra("key.question.id", questionId);
        setResult(RESULT_OK, intent);
    }

    private boolean isNoteEmpty() {
        // True when no note exists yet or the note reports itself empty; this decides create
        // versus update and what isModified compares against.
        return note == null || note.isEmpty();
    }

    private boolean isModified() {
        // Text is compared with the note's content, or with "" for an empty note. Example: a new
        // note holding only spaces gives "" equals "", so it is unmodified unless images changed.
        String content = isNoteEmpty() ? "" : note.getContent();
        return imageChanged || !getNoteContent().equals(content) || isImagesChanged();
    }

    private boolean isImagesChanged() {
        // Without stored accessories, images count as changed only when some exist and all have
        // finished uploading.
        if (note == null || note.getAccessories() == null) {
            return imageManager.getImageCount() != 0 && imageManager.isAllUploaded();
        }

        // Counts original image ids still held by the manager and stops at the first missing one.
        // Example: two originals plus one new image gives 2 versus 3, so it reports a change once
        // all uploads have finished.
        int unChangedImageCount = 0;
        boolean imageDeleted = false;
        for (NoteAccessary accessory : note.getAccessories()) {
            if (accessory instanceof NoteAccessary.ImageAccessary) {
                NoteAccessary.ImageAccessary imageAccessary = (NoteAccessary.ImageAccessary) accessory;
                if (!imageManager.containsImage(imageAccessary.getImageId())) {
                    imageDeleted = true;
                    break;
                } else {
                    unChangedImageCount ++;
                }
            }
        }

        if (unChangedImageCount != imageManager.getImageCount() || imageDeleted) {
            // Reports a change only after all uploads finish, which keeps save disabled
            // mid-upload.
            return imageManager.isAllUploaded();
        }
        return false;
    }

    private String getInputText() {
        return inputView.getText().toString();
    }

    private String getNoteContent() {
        String input = getInputText();
        // trim() strips every character up to a space, and isBlank covers spaces, tabs and
        // newlines. Either way, whitespace-only input becomes "".
        return (TextUtils.isEmpty(input.trim()) || isBlank(input)) ? "" : input;
    }

    private boolean isBlank(String input) {
        // Also matches the empty string, since the class may repeat zero times.
        Pattern pattern = Pattern.compile("^[ \t\n]*$");
        return pattern.matcher(input).find();
    }

    @Override
    public ReceiverFilter createBroadcastConfig() {
        // Subscribes to dialog button clicks so that onBroadcast can react to CancelWarningDialog.
        return super.createBroadcastConfig().add("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogResult dialogResult = new DialogResult(intent);
            // Confirming the cancel warning closes the page without saving.
            if (dialogResult.matches(this, CancelWarningDialog.class)) {
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isModified()) {
            super.onBackPressed();
        } else {
            // The argument is true for a new note, which selects the "cancel new" message rather
            // than the "cancel edit" one.
            dialogManager.showDialogWithArgs(CancelWarningDialog.class,
                    CancelWarningDialog.createArguments(isNoteEmpty()));
        }
    }

    /**
     * Adding or removing images and any change in upload state refresh the save button.
     */
    private ImageManager.Listener imageListener = new ImageManager.Listener() {
        @Override
        public void onImagesChanged() {
            updateSaveButtonState();
        }

        @Override
        public void onUploadStateChanged() {
            updateSaveButtonState();
        }

        @Override
        public int getCourseId() {
            return NoteEditActivity.this.getCourseId();
        }
    };

    /**
     * Progress dialog shown by createNote, updateNote and the conflict path.
     */
    public static class SavingNoteDialog extends ProgressDialogFragment {
        @Override
        public String getProgressMessage() {
            return "正在保存";
        }
    }

    /**
     * Progress dialog shown while loadNote fetches the note.
     */
    public static class LoadNoteDialog extends ProgressDialogFragment {
    }

    /**
     * Warns before dropping unsaved changes; the message depends on the "state" argument.
     */
    public static class CancelWarningDialog extends AlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        @Override
        public CharSequence getConfirmButtonText() {
            return getConfirmText();
        }

        protected String getMessageText() {
            return getString(getArguments().getBoolean("state") ?
                    R.string.note_cancel_new : R.string.note_cancel_edit);
        }

        protected String getTitleText() {
            return getString(R.string.note_dialog_title);
        }

        protected String getConfirmText() {
            return getString(R.string.note_give_up);
        }

        /**
         * Stores the flag under "state", which getMessageText reads back.
         */
        public static Bundle createArguments(boolean state) {
            Bundle args = new Bundle();
            args.putBoolean("state", state);
            return args;
        }
    }
}
