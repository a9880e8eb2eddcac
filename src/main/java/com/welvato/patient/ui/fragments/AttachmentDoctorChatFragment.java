/*
 * Shows a chat screen with a doctor, set up in a fixed lifecycle order. newInstance stores the
 * doctor id and the opponent id in the arguments, and onCreate reads them back together with the
 * signed-in user's id. onCreateView inflates the layout and binds the annotated view fields.
 * onActivityCreated then uses those views to load the background image, wire the image-attachment
 * chooser and the auto-suggestion button, and build a combined list adapter for the messages, with
 * text input left disabled. onStart requests the active doctor subscription details and hides the
 * keyboard each time the screen starts, and onDestroy releases the combined adapter.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.FooterAdapter;
import com.welvato.patient.adapters.SubscriptionAdapterNew;
import com.welvato.patient.adapters.chat.MessagesAdapter;
import com.welvato.patient.filehandler.IImagePickHelper;
import com.welvato.patient.helper.BitmapResourceLoader;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.AutoResponseActivity;
import com.welvato.patient.util.FileManagerUtils;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.LandingPageConstants;
import com.welvato.patient.viewholders.ViewHolderFactory;
import com.welvato.patient.viewholders.feed.FooterMyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AttachmentDoctorChatFragment extends Fragment {

    /**
     * Used as the message box hint when no chat dialog id is available.
     */
    public static final String HINT_STARTER_TEXT = "Say Hi to your Doctor!";
    private static final String TAG = AttachmentDoctorChatFragment.class.getSimpleName();
    /**
     * Read from the "doctor_uuid" argument and passed to the host activity's camera and gallery
     * pickers.
     */
    String doctorUUID;
    @BindView(R.id.swipe_refresh_dietician_conversation_list)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.qb_messages_recyclerview)
    public RecyclerView messagesContainer;

    @BindView(R.id.chat_window_layout)
    public View chat_window_layout;

    @BindView(R.id.faq_redirect_layout)
    public FrameLayout faq_redirect;

    @BindView(R.id.auto_suggestion_icon)
    public View auto_suggestion_icon;

    @BindView(R.id.messageEdit)
    public EditText messageEditText;

    @BindView(R.id.message_typing_area)
    public View message_typing_area;

    @BindView(R.id.chatSendButton)
    public ImageButton sendButton;

    @BindView(R.id.subscription_details_home_fragment)
    public TextView subscription_details_home_fragment;

    @BindView(R.id.doctor_name_chat_fragment)
    public TextView doctor_name_chat_fragment;

    @BindView(R.id.show_all_visits_with_doctor)
    public View show_faq;

    @BindView(R.id.precautionary_text_for_chat)
    public TextView precautionary_text_for_chat;
    private final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
    private boolean isRefreshing;
    private String dialogId;
    private LinearLayoutManager mLayoutManager;
    private String patientUUID;
    private boolean hasMore;
    private AlertDialog.Builder chooseImageBuilder;
    private MessagesAdapter mMessageAdapter;
    private AssortedAdapter mAdapter;
    private boolean creatingDialog;
    /**
     * Boxed because it travels through the Bundle as a Serializable, so a missing or null argument
     * leaves it null.
     */
    Integer opponentID = null;
    private View attachmentButton;
    private Context mContext;
    FooterAdapter mFooterAdapter;
    List<DoctorSubscriptionLocal> subscriptionses = new ArrayList<>();
    SubscriptionAdapterNew mSubscriptionInfoAdapter;
    private boolean isShowingFeedbackPage;
    private String reviewPeriod = " ";

    /**
     * The argument keys written here must match the ones onCreate reads; opponentId goes in as a
     * Serializable so that null can be stored.
     */
    public static AttachmentDoctorChatFragment newInstance(Integer opponentId, String doctorUUID) {
        AttachmentDoctorChatFragment fragment = new AttachmentDoctorChatFragment();
        Bundle args = new Bundle();
        args.putString("doctor_uuid", doctorUUID);
        args.putSerializable("opponent_id", opponentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, patientUUID, doctorUUID and opponentID all stay null, and the
        // attachment pickers then receive a null doctor id.
        if (getArguments() != null) {
            patientUUID = SessionManager.getInstance(getActivity()).getUserID();
            doctorUUID = getArguments().getString("doctor_uuid");
            opponentID = (Integer) getArguments().getSerializable("opponent_id");
        }
    }

    /**
     * Needs chooseImageBuilder, which is built in onActivityCreated, so it works only after that
     * callback has run.
     */
    private void openCameraOrDocumentIntent(Uri mCapturedImageURI) {
        chooseImageBuilder.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        // The background image view and the attach button are looked up in the activity's view
        // tree, not the fragment's, so the activity layout must contain both ids.
        loadBitmap(R.drawable.chat_bg_v2, (ImageView) getActivity().findViewById(R
                .id.qb_chat_background_image));
        mSwipeRefreshLayout.setEnabled(false);
        attachmentButton = getActivity().findViewById(R.id.attach_file_to_message);

        chooseImageBuilder = new AlertDialog.Builder(getActivity());

        chooseImageBuilder.setTitle("Add Image");
        CharSequence[] items = {"Camera", "Gallery"};

        // Case 0 is Camera and case 1 is Gallery because of the order of the items array above;
        // reordering the items requires reordering these cases.
        chooseImageBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //Calling camera
                        ((IImagePickHelper.ChooserMethod) getActivity()).startCameraActivityForResult("-1", doctorUUID);
                        break;
                    case 1:
                        ((IImagePickHelper.ChooserMethod) getActivity()).startGalleryPickForResult("-1", doctorUUID);
                        break;
                }
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new capture URI is requested on every tap, before the chooser is shown.
                Uri mCapturedImageURI = FileManagerUtils.getUniqueCamImageStorageUri(getActivity());
                openCameraOrDocumentIntent(mCapturedImageURI);

            }
        };
        attachmentButton.setOnClickListener(clickListener);
        // Must run before anything calls bindFooter with enabled set to true, because that is the
        // point where mFooterAdapter is created.
        initialiseContainerLayout();

        // Input starts dimmed to 40% opacity, with both the send button and the text box disabled.
        message_typing_area.setAlpha(0.4f);
        sendButton.setEnabled(false);
        messageEditText.setEnabled(false);

        subscription_details_home_fragment.setTypeface(Fonts.getInstance(getActivity()).getOpenSans());
        doctor_name_chat_fragment.setTypeface(Fonts.getInstance(getActivity()).getPtSansBold());
        auto_suggestion_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_AUTO_SUGGESTION", "ACTION_AUTO_SUGGESTION_CLICKED");
                Intent intent = new Intent(getActivity(), AutoResponseActivity.class);
                // Started from the activity rather than the fragment, so the result is delivered
                // to the activity's onActivityResult under REQUEST_CODE_AUTO_RESPONSE.
                getActivity().startActivityForResult(intent, LandingPageConstants.REQUEST_CODE_AUTO_RESPONSE);
                getActivity().overridePendingTransition(
                        R.anim.activity_slide_in_up, R.anim.stay);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start, so returning to this screen requests the subscription details
            // again; any exception is printed and does not stop the keyboard from being hidden.
            refreshSubscriptionData(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hideKeyPad();
    }


    private void refreshSubscriptionData(boolean refresh) {

        // A fresh response object is sent with notifyDBChage set to true, and the callback reads
        // success from this same object.
        final SubscriptionResponse response = new SubscriptionResponse();
        response.notifyDBChage = true;
        UIController.getActiveDoctorSubscriptionDetails(getActivity(), response, new IResultListener<SubscriptionResponse>() {
            @Override
            public void onResult(SubscriptionResponse result) {
                if (response.success) {
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_doc_chat_home, container, false);
        // Fills every @BindView field in this class; onActivityCreated depends on these fields, so
        // binding has to happen here, before that callback runs.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initialiseContainerLayout() {

        mLayoutManager = new LinearLayoutManager(mContext);
        // A reversed layout places adapter position 0 at the bottom of the list and fills upward
        // from there.
        mLayoutManager.setReverseLayout(true);
        messagesContainer.setLayoutManager(mLayoutManager);
        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));
        mMessageAdapter = new MessagesAdapter<>(mContext, null);
        mFooterAdapter = new FooterAdapter(mContext, false, 1, 1003);
        mSubscriptionInfoAdapter = new SubscriptionAdapterNew<>(getActivity(), true);
        mSubscriptionInfoAdapter.updateData(null);
        // Sub-adapters are added in this order: subscription info, then messages, then footer.
        mAdapter.addAdapter(mSubscriptionInfoAdapter);
        mAdapter.addAdapter(mMessageAdapter);
        mAdapter.addAdapter(mFooterAdapter);
        // Because enabled is false, the footer is only disabled and the "Initiating chat" text is
        // never shown.
        bindFooter(false, false, "Initiating chat");
        messagesContainer.setAdapter(mAdapter);

        mSwipeRefreshLayout.setEnabled(false);
    }


    private void initialiseChat() {

        // A null or empty dialogId sets the starter hint, and the footer is disabled, so the error
        // text passed here is not displayed either.
        if (dialogId == null || dialogId.isEmpty()) {
            messageEditText.setHint(HINT_STARTER_TEXT);

            bindFooter(false, false, "Can not initialise chat. Dialog id is empty!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing if the footer adapter is not created yet. When enabled is true, it enables the
     * footer and passes loading and message to the footer's view holder, but only if that holder
     * is currently bound. When enabled is false, loading and message are ignored.
     */
    private void bindFooter(final boolean enabled, final boolean loading, final String message) {
        if (mFooterAdapter != null) {
            if (enabled) {
                mFooterAdapter.setEnabled(true);
                // The holder is null until the footer row has been bound to a view, and in that
                // case the message is dropped.
                FooterMyViewHolder holder = ((FooterMyViewHolder) mFooterAdapter.getViewHolder());
                if (holder != null) {
                    holder.showLoading(loading, message);
                }
            } else {
                mFooterAdapter.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // mAdapter is created in onActivityCreated, so this call relies on that callback having
        // run.
        mAdapter.destroy();
        super.onDestroy();

    }

    /**
     * Loads the drawable into imageView through a BitmapResourceLoader task; the application
     * object must be a WelvaToApplication, or the cast fails.
     */
    public void loadBitmap(int resId, ImageView imageView) {
        BitmapResourceLoader task = new BitmapResourceLoader(((WelvaToApplication)
                getActivity().getApplicationContext()),
                imageView);
        task.execute(resId);
    }

    private void hideKeyPad() {
        // If no view has focus there is no window token to use, so the keyboard is left as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }
}
