/*
 * Shows the user's report attachments in a two-column grid and lets the user add a photo, gallery
 * image or PDF. onActivityCreated fills the grid from the local database, reversed. Each onResume
 * sends viewAttachments, which stores any returned rows and rebuilds the grid. A pick started
 * through the ChooserMethod methods goes to ImagePickHelperNew, and its listener opens
 * UploadImageActivityNew. When that returns, refreshFragment clears the cache and re-creates the
 * view. uploadImage and shareAttachments post to the API, and the fragment is registered with
 * EventBus only between onStart and onStop.
 */
package com.welvato.patient.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.adapters.AttachmentAdapter;
import com.welvato.patient.filehandler.IImagePickHelper;
import com.welvato.patient.filehandler.ImagePickHelperNew;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.Attachment;
import com.welvato.patient.model.chat_new.Chat;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.server.API;
import com.welvato.patient.server.APIFactory;
import com.welvato.patient.server.http.ApiInterface;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.AttachmentActivity;
import com.welvato.patient.ui.activities.UploadImageActivityNew;
import com.welvato.patient.util.UserSessionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentFragment extends Fragment implements IImagePickHelper.ChooserMethod {
    /**
     * Bundle keys; DOCTOR_UUID carries the doctor id that onCreate reads back into doctorUUID.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String DOCTOR_UUID = "param1";
    private static final String TAG = DieticianChatFragmentNew.class.getSimpleName();
    /**
     * Retrofit service built in onActivityCreated; uploadImage, viewAttachments and
     * shareAttachments all need it, so they must not run before that.
     */
    ApiInterface apiInterface;
    ImagePickHelperNew mImagePicker;
    GridLayoutManager mLayoutManager;
    private String mParam2;
    LocalDataPersistenceHelper dbhelper;
    private Context mContext;
    @BindView(R.id.attachment_recycler)
    RecyclerView attachmentRecycler;
    /**
     * Request code for UploadImageActivityNew; it shares the switch in onActivityResult with the
     * picker's codes, so it must differ from all of them.
     */
    final int REQUEST_UPLOAD_IMAGE = 60;
    /**
     * Replaced by a fresh APIFactory object on each uploadImage call, so nothing carries over
     * between uploads.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Cached attachments in display order, which is the database list reversed; the whole list is
     * swapped each time the grid is rebuilt.
     */
    List<Attachment> visitAttachments = new ArrayList<>();
    /**
     * doctorUUID comes from the arguments; the other two are written by each start*ForResult call
     * before the picker opens, with "-1" as the visit id when started from the activity.
     */
    private String doctorUUID, doctorUUIDForAttachment, currentVisitID;
    private AttachmentAdapter mAttachmentAdapter;
    @BindView(R.id.why_you_should_add_prompt)
    public TextView why_you_should_add;
    @BindView(R.id.reports_fragment_no_data)
    public LinearLayout reports_fragment_no_data_layout;
    @BindView(R.id.fragment_attach)
    public FrameLayout rootLayout;
    private Boolean isStarted = false;
    private Boolean isVisible = false;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Values go through the arguments Bundle rather than fields, so they are still there when the
     * framework re-creates the fragment and onCreate reads them again.
     */
    public static AttachmentFragment newInstance(String param1, String param2) {
        AttachmentFragment fragment = new AttachmentFragment();
        Bundle args = new Bundle();
        args.putString(DOCTOR_UUID, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AttachmentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments doctorUUID stays null, and viewAttachments then queries with the
        // user's id only.
        if (getArguments() != null) {
            doctorUUID = getArguments().getString(DOCTOR_UUID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_attachment, container, false);
        // Assigns the @BindView fields through AttachmentFragment_ViewBinding; they stay null
        // until this runs, and the lifecycle runs onActivityCreated after it.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Entry points for the host activity; each logs an analytics event and starts a pick with
     * visit id "-1" and the doctor id from the arguments.
     */
    public void startGalleryFromActivity() {
        GoogleAnalyticHelper.sendCustomEvent(getContext(), "CATEGORY_ATTACHMENTS", "ACTION_GALLERY_OPENED");
        startGalleryPickForResult("-1", doctorUUID);
    }

    public void startCameraFromActivity() {
        GoogleAnalyticHelper.sendCustomEvent(getContext(), "CATEGORY_ATTACHMENTS", "ACTION_CAMERA_OPENED");
        startCameraActivityForResult("-1", doctorUUID);
    }

    public void startPDFFromActivity() {
        GoogleAnalyticHelper.sendCustomEvent(getContext(), "CATEGORY_ATTACHMENTS", "ACTION_PDF_OPENED");
        startPDFPickForResult("-1", doctorUUID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The lifecycle runs this before onResume, so dbhelper and apiInterface are set before
        // viewAttachments uses them.
        mContext = getActivity();
        dbhelper = LocalDataPersistenceHelper.getInstance(mContext);
        // The toolbar belongs to the activity's layout, so it is found through getActivity() and
        // not the fragment's view.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_attachments);
        toolbar.setTitle("Reports");
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        apiInterface = API.getClient().create(ApiInterface.class);

        // Grid with a span count of 2, giving two cards per row.
        mLayoutManager = new GridLayoutManager(mContext, 2);
        attachmentRecycler.setLayoutManager(mLayoutManager);
        // The picker gets this fragment as its ChooserMethod and mPickerListener for picked files;
        // that field initializer has already run, so the listener is not null here.
        mImagePicker = new ImagePickHelperNew(getContext(), this, false, mPickerListener);
        why_you_should_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "Add Now" button is added only when the host is AttachmentActivity, because
                // its handler casts to that class to call performMenuClick.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(LayoutInflater.from(getActivity()).inflate(R.layout.why_you_should_archive_reports, null));
                if (getActivity() instanceof AttachmentActivity) {
                    builder.setPositiveButton("Add Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((AttachmentActivity) getActivity()).performMenuClick();
                            dialog.dismiss();
                        }
                    });
                }
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Read synchronously from the database; reversing flips the stored order, so rows A, B, C
        // display as C, B, A.
        visitAttachments = dbhelper.getAttachments();

        // With an empty cache the no-data layout replaces the grid, and no adapter is set until a
        // fetch or upload returns rows.
        if (visitAttachments.size() > 0) {
            reports_fragment_no_data_layout.setVisibility(View.GONE);
            attachmentRecycler.setVisibility(View.VISIBLE);
            Collections.reverse(visitAttachments);
            mAttachmentAdapter = new AttachmentAdapter(visitAttachments, R.layout.generic_attachment_view_holder, getActivity(), this);
            attachmentRecycler.setAdapter(mAttachmentAdapter);
        } else {
            reports_fragment_no_data_layout.setVisibility(View.VISIBLE);
            attachmentRecycler.setVisibility(View.GONE);
        }


        // Pull-to-refresh drops the cache and rebuilds the fragment through refreshFragment.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshFragment();
                    }
                }
        );





    }
    /**
     * Fetches on every resume, including the resume that follows the reattach in refreshFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewAttachments();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Picker results reach mImagePicker only on RESULT_OK, and any other result code shows a
        // toast. REQUEST_UPLOAD_IMAGE results come from UploadImageActivityNew.
        switch (requestCode) {
            // request codes used by the image picker
            case ImagePickHelperNew.REQUEST_CODE_CAMERA:
            case ImagePickHelperNew.REQUEST_CODE_GALLERY:
            case ImagePickHelperNew.REQUEST_PDF_FILE:
                if (resultCode == Activity.RESULT_OK)
                    mImagePicker.onActivityResult(requestCode, resultCode, returnIntent);
                else
                    Toast.makeText(getContext(), "Dismissed!", Toast.LENGTH_SHORT).show();
                break;
            case REQUEST_UPLOAD_IMAGE:
                handlerImageUpload(resultCode, returnIntent);
                break;

        }

    }

    /**
     * The analytics event is sent before the cancel check, so cancelled uploads are logged too.
     * Any non-cancel result clears the cache, rebuilds the fragment and shows a snackbar 1000 ms
     * later.
     */
    private void handlerImageUpload(int resultCode, Intent returnIntent) {
        GoogleAnalyticHelper.sendCustomEvent(getContext(), "CATEGORY_ATTACHMENTS", "ACTION_ATTACHMENT_UPLOAD_STARTED");
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        refreshFragment();
        // Handler() with no argument uses the calling thread's looper; onActivityResult runs on
        // the main thread, so the snackbar is shown there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(rootLayout, "Reports are shared with your doctor.", Snackbar.LENGTH_LONG).show();
            }
        }, 1000);


    }

    @Override
    public void startCameraActivityForResult(String visitID, String doctorUUID) {
        currentVisitID = visitID;
        doctorUUIDForAttachment = doctorUUID;
        mImagePicker.startCameraActivityForResult();

    }

    @Override
    public void startGalleryPickForResult(String visitID, String doctorUUID) {
        currentVisitID = visitID;
        doctorUUIDForAttachment = doctorUUID;
        mImagePicker.startGalleryPickForResult();
    }

    @Override
    public void startPDFPickForResult(String currentVisitID, String doctorUUIDForAttachment) {
        this.currentVisitID = currentVisitID;
        this.doctorUUIDForAttachment = doctorUUIDForAttachment;
        mImagePicker.startPDFPickForResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the file at FilePath as a "filename" multipart part next to a text/plain JSON part
     * with sender, session doctor as receiver, role "1", label, category and app token. A
     * JSONException from put stops the method before any request is made.
     */
    public void uploadImage(String FilePath, String Label, String Category) {
        try {


            jsonObject = APIFactory.getJSONObject();
            jsonObject.put("sender_id", SessionManager.getUserName());
            jsonObject.put("receiver_id", SessionManager.getInstance(mContext).getSessionDoctorid());
            jsonObject.put("role", "1");
            jsonObject.put("label", Label);
            jsonObject.put("category", Category);
            String token = new UserSessionUtil().getAppToken(mContext);
            jsonObject.put("token", token);

            final File file = new File(FilePath);
            // When no MIME type is found, the file body is created with a null media type.
            String mimeType = getMimeType(FilePath);
            MultipartBody.Part filepart = MultipartBody.Part.createFormData("filename", file.getName(),
                    RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file));
            RequestBody jsonPart = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

            Call<Chat> call = apiInterface.uploadImage(filepart, jsonPart);


            // Retrofit on Android delivers these callbacks on the main thread, so views can be
            // changed here.
            call.enqueue(new Callback<Chat>() {
                @Override
                public void onResponse(Call<Chat> call, Response<Chat> response) {
                    // isSuccessful means an HTTP 2xx status; any other status shows the error
                    // toast and leaves the cache untouched.
                    if (response.isSuccessful()) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "File Uploaded Successfully...", Toast.LENGTH_LONG).show();
                        }
                        // The response is stored before its data is checked, and only a response
                        // with data rebuilds the grid from the database.
                        dbhelper.insertAttachment(response);
                        Chat chat = response.body();
                        if (chat.getData() != null) {
                            if (reports_fragment_no_data_layout.getVisibility() == View.VISIBLE) {
                                reports_fragment_no_data_layout.setVisibility(View.GONE);
                                attachmentRecycler.setVisibility(View.VISIBLE);
                            }
                            visitAttachments = dbhelper.getAttachments();
                            Collections.reverse(visitAttachments);
                            mAttachmentAdapter = new AttachmentAdapter(visitAttachments, R.layout.generic_attachment_view_holder, getActivity(), AttachmentFragment.this);
                            attachmentRecycler.setAdapter(mAttachmentAdapter);
                            attachmentRecycler.invalidate();
                            Toast.makeText(mContext, "Reports are shared with your doctor", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (mContext != null) {
                            Toast.makeText(mContext, "Some error occurred...", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Chat> call, Throwable t) {
                    if (mContext != null) {
                        Toast.makeText(mContext, "Error uploading File", Toast.LENGTH_LONG).show();
                    }
                    Log.d("AttachFragment", t.toString());
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Derives a MIME type from the extension, or returns null for an unknown one. MimeTypeMap
     * yields "" for a path with characters it rejects, such as a space. The fallback then takes
     * the text after the last '.', so "my scan.PDF" gives "PDF", lowercased to "pdf". With no '.',
     * lastIndexOf is -1 and the whole string is used.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if(extension.isEmpty()){
            extension = url.substring(url.lastIndexOf('.')+1);
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }


    IImagePickHelper.ImagePickListener mPickerListener = new IImagePickHelper.ImagePickListener() {
        @Override
        public void onPicked(Bitmap bitmap, Uri uri, String path, Intent data) {
            if(uri!=null) {
                Intent intent = new Intent(getActivity(), UploadImageActivityNew.class);
                intent.putExtra("file_path", path);
                intent.putExtra("class_name", "attachment_fragment");
                intent.putExtra("file_uri", uri.toString());
                startActivityForResult(intent, REQUEST_UPLOAD_IMAGE);
            }
            else {
                Toast.makeText(getContext(),"Cannot be uploaded", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onStart() {
        Log.d("AttachmentFragment", "Visible");
        super.onStart();
        isStarted = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sends receiver_ids (user, plus doctor when set), permission_ids (user only), role "1" and
     * token. When the cache has rows, it also sends the first row's timestamp. Returned
     * attachments are added to the database, and the grid is rebuilt from the whole cache. An
     * empty or missing list leaves the view as it is.
     */
    public void viewAttachments() {
        try {
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> idList = new ArrayList<>();
            list.add(SessionManager.getUserName());
            idList.add(SessionManager.getUserName());
            if (doctorUUID != null) {
                list.add(doctorUUID);
            }
            // Arrays.asList(null, "") makes removeAll drop every null and empty entry, so [null,
            // "d1"] becomes ["d1"].
            list.removeAll(Arrays.asList(null, ""));

            JSONObject json = APIFactory.getJSONObject();

            json.put("receiver_ids", new JSONArray(list));
            json.put("permission_ids", new JSONArray(idList));
            json.put("role", "1");
            String token = new UserSessionUtil().getAppToken(mContext);
            json.put("token", token);
            if (dbhelper.getAttachments() != null && !dbhelper.getAttachments().isEmpty()) {

                // Index 0 is the first row in database order, which is the last card in the
                // reversed grid.
                String timestamp = dbhelper.getAttachments().get(0).getAttachTimestamp();
                if (timestamp != null) {
                    json.put(Attachment.ATTACH_TIMESTAMP, timestamp);


                }
            }

            Call<Chat> call = apiInterface.viewAttachments(json);
            call.enqueue(new Callback<Chat>() {
                @Override
                public void onResponse(Call<Chat> call, Response<Chat> response) {
                    // Each missing level of the body ends the callback with no change to views or
                    // database.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getData() == null) {
                        return;
                    }
                    if (response.body().getData().getAttachments() == null || response.body().getData().getAttachments().size() == 0) {
                        return;
                    }
                    if (reports_fragment_no_data_layout.getVisibility() == View.VISIBLE) {
                        reports_fragment_no_data_layout.setVisibility(View.GONE);
                        attachmentRecycler.setVisibility(View.VISIBLE);
                    }
                    // New rows are added to the existing cache rather than replacing it;
                    // refreshFragment is what empties it.
                    dbhelper.add_attachments(response.body().getData().getAttachments());
                    visitAttachments = dbhelper.getAttachments();
                    Collections.reverse(visitAttachments);
                    mAttachmentAdapter = new AttachmentAdapter(visitAttachments, R.layout.generic_attachment_view_holder, getActivity(), AttachmentFragment.this);
                    attachmentRecycler.setAdapter(mAttachmentAdapter);
                    attachmentRecycler.invalidate();
                }

                @Override
                public void onFailure(Call<Chat> call, Throwable t) {
                    Log.e(TAG, t.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the cache, then detaches and reattaches so that onCreateView, onActivityCreated and
     * onResume run again. The no-data layout shows until viewAttachments, now sent without a
     * timestamp, returns rows. commitAllowingStateLoss lets the transaction run even after the
     * host has saved its state.
     */
    public void refreshFragment() {
        dbhelper.deleteAttachments();
        getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();


    }

    /**
     * Receives Attachment events, such as the sticky ones shareAttachments posts; the annotation
     * is what makes registration in onStart succeed.
     */
    @Subscribe
    public void onEvent(final Attachment mAttachment) {
    }

    /**
     * Asks the server to share attachment_id with share_id. The toast appears only when the body
     * reports success, but any response, success or not, posts the event; a network failure only
     * logs.
     */
    public void shareAttachments(String attachment_id, String share_id, final String filepath, final String Label) {
        try {
            JSONObject json = APIFactory.getJSONObject();
            json.put("attachment_id", attachment_id);
            json.put("share_id", share_id);
            json.put("role", "1");
            String token = new UserSessionUtil().getAppToken(mContext);
            json.put("token", token);
            Call<Chat> call = apiInterface.shareAttachment(json);
            call.enqueue(new Callback<Chat>() {
                @Override
                public void onResponse(Call<Chat> call, Response<Chat> response) {
                    if (response.body() != null && response.body().getData() != null && response.body().getData().getSuccess()) {
                        Toast.makeText(mContext, "Reports are shared with your doctor", Toast.LENGTH_SHORT).show();
                    }
                    // A sticky event is kept by EventBus, so a subscriber that registers later
                    // still receives the latest one.
                    EventBus.getDefault().postSticky(new Attachment(filepath, Label));
                }

                @Override
                public void onFailure(Call<Chat> call, Throwable t) {
                    Log.e(TAG, t.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
