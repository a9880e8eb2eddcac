/*
 * Runs a patient's chat screen with a doctor. It shows stored and offline messages in a
 * RecyclerView, sends new text or attachment messages to the server, and enables or disables the
 * input area based on the latest doctor subscription row. A CursorLoader over the local
 * subscriptions table calls onLoadFinished on each load; that sets doctorUUID, the doctor name and
 * the input state, and fills the subscription panel through showSubscription. Outgoing messages go
 * through updateChatMessages, are kept in the local helper when offline, and are resent from
 * onNetworkConnectionChanged. Incoming ones arrive as sticky EventBus events between onStart and
 * onStop, or are fetched once the fragment is both started and visible. Views are bound in
 * onCreateView before onActivityCreated wires them, and refreshFragment rebuilds the whole view by
 * detaching and attaching.
 */
package com.welvato.patient.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.SubscriptionAdapterNew;
import com.welvato.patient.adapters.chat.ChatAdapter;
import com.welvato.patient.filehandler.IImagePickHelper;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.Attachment;
import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.model.chat_new.Chat;
import com.welvato.patient.model.chat_new.Chat_;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.receivers.ConnectivityReceiver;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.server.API;
import com.welvato.patient.server.APIFactory;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.server.http.ApiInterface;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.AutoResponseActivity;
import com.welvato.patient.ui.activities.DoctorSubscriptionActivity;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.activities.SubscriptionFAQActivity;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.HtmlTagHandler;
import com.welvato.patient.util.LandingPageConstants;
import com.welvato.patient.util.PixelUtil;
import com.welvato.patient.util.StringUtils;
import com.welvato.patient.util.UserSessionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so the application can call onNetworkConnectionChanged
 * after onResume registers this fragment.
 */
public class DieticianChatFragmentNew extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    public static final String HINT_STARTER_TEXT = "Say Hi to your Doctor!";
    private static final String TAG = DieticianChatFragmentNew.class.getSimpleName();
    /**
     * Shown as the body text of the package request dialog built in packageRequest.
     */
    private static final String MESSAGE = "Please note that this is just a suggestion and may NOT be accepted by doctor.\nThis may take time to review. Meanwhile, you can go with the current plan after sending the request.";
    /**
     * Static, so the last doctor name parsed by any instance's loader is shared by all instances;
     * it keeps its old value if a later metadata parse fails before the name key is read.
     */
    public static String doctorName = "";
    private final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
    /**
     * Fields marked BindView are filled by ButterKnife.bind in onCreateView and released through
     * unbinder in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.message_typing_area)
    public View message_typing_area;
    @BindView(R.id.qb_messages_recyclerview)
    public RecyclerView messagesContainer;
    @BindView(R.id.reveal_attachment)
    public LinearLayout revealLayout;
    @BindView(R.id.layout_camera)
    public LinearLayout cameraLayout;
    @BindView(R.id.layout_gallery)
    public LinearLayout galleryLayout;

    @BindView(R.id.layout_pdf)
    public LinearLayout pdfLayout;

    @BindView(R.id.messageEdit)
    public EditText messageEditText;
    @BindView(R.id.chatSendButton)
    public ImageButton sendButton;
    @BindView(R.id.attach_file_to_message)
    public View attach_file_to_message;
    @BindView(R.id.auto_suggestion_icon)
    public View auto_suggestion_icon;
    @BindView(R.id.chat_window_layout)
    public View chat_window_layout;
    @BindView(R.id.doctor_name_chat_fragment)
    public TextView doctor_name_chat_fragment;
    @BindView(R.id.subscription_details_home_fragment)
    public TextView subscription_details_home_fragment;
    @BindView(R.id.subscription_layout)
    public View subscriptionLayout;
    @BindView(R.id.faq_redirect_layout)
    public FrameLayout faq_redirect;
    @BindView(R.id.precautionary_text_for_chat)
    public TextView precautionary_text_for_chat;
    @BindView(R.id.show_all_visits_with_doctor)
    public View show_faq;
    /**
     * Shared image loader, used here only to draw the chat background.
     */
    ImageLoader imageLoader;
    /**
     * Doctor id sent as did with each new message and passed to the attachment pickers; set by the
     * loader when the doctor changes, so it is null before the first load.
     */
    String doctorUUID;
    LocalDataPersistenceHelper dbhelper;
    /**
     * Subscription panel views are found inside subscriptionLayout in onActivityCreated rather
     * than by ButterKnife, so they are null until that method runs.
     */
    public TextView relavent_message_for_subscription;
    public TextView subscription_duration;
    public TextView subscription_doctor_name;
    ImageView subscription_doctor_image;
    TextView subscription_doctor_fee;
    TextView subscription_handling_fee;
    TextView subscription_total_fee;
    View subscription_payment_info_container;
    public TextView subscription_doctor_message;
    TextView pay_now_button;
    public View doctor_fee_layout;
    public View handling_fee_layout;
    public TextView total_fee_label;
    public TextView request_package;
    /**
     * Latest subscription row from the loader; the pay and request listeners read it, and
     * showSubscription attaches those listeners only after it is set.
     */
    DoctorSubscriptionLocal subscriptionLocal;
    SubscriptionAdapterNew mSubscriptionInfoAdapter;
    ApiInterface apiInterface;
    /**
     * Opens the payment screen for the loaded subscription; attached to the pay button only for
     * status 2.
     */
    private View.OnClickListener buySubscriptionPack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startPaymentActivity();
        }
    };

    /**
     * Cleared on every load and then given at most the one loaded row, when its status is not 3, 4
     * or 5.
     */
    List<DoctorSubscriptionLocal> subscriptionses;
    /**
     * True while the attachment reveal panel is hidden; makeEffect reads it to choose open or
     * close and flips it, and hideRevealView sets it back to true.
     */
    boolean hidden;
    /**
     * Doctor id taken from the qid metadata key; null until the first load, and a change in it is
     * what updates doctorUUID and the name header.
     */
    Integer opponentID;
    /**
     * isStarted is set in onStart and isVisible by setUserVisibleHint; messages are fetched from
     * the server only once both are true.
     */
    private boolean isStarted, isVisible;
    private String dialogId;
    private Context mContext;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * The package request dialog; assigned after the builder creates it, and read by the dialog's
     * button listener at click time.
     */
    private AlertDialog alert;
    private boolean isShowingFeedbackPage;
    private String reviewPeriod;
    private ActiveSubscriptionCallback activeSubscriptionCallback;
    Unbinder unbinder;
    AssortedAdapter mAdapter;
    /**
     * Messages in display order; new rows are appended and the adapter is told of the new last
     * index, and the whole list is replaced whenever messages are reloaded from the local helper.
     */
    List<Chat_> chats = new ArrayList<Chat_>();
    private ChatAdapter mMessageAdapter;
    private boolean creatingDialog;
    private String patientUUID;
    private LinearLayoutManager mLayoutManager;
    private boolean isRefreshing;
    private boolean hasMore;
    /**
     * Requests a subscription to the loaded doctor behind a non-cancelable progress dialog; the
     * dialog is dismissed when the result arrives, then the fragment is refreshed on success or an
     * error toast is shown.
     */
    private View.OnClickListener requestSubscription = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SubscriptionResponse request = new SubscriptionResponse();
            final ProgressDialog dialog = new ProgressDialog(mContext);
            dialog.setMessage("Please wait. Requesting subscription!");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

            // Uses subscriptionLocal, so this listener needs a completed load; showSubscription
            // attaches it only for statuses 0 and 6.
            request.doctorID = subscriptionLocal.getDoctorIDString();
            UIController.requestDoctorSubscription(mContext.getApplicationContext(), request, new IResultListener<SubscriptionResponse>() {
                @Override
                public void onResult(SubscriptionResponse result) {
                    dialog.dismiss();
                    if (request.success) {
                        refreshFragment();
                        Toast.makeText(mContext, "Subscription requested!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Unable to request" + request.getCustomErrorMessage(mContext), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * Logs an analytics event, then opens the package suggestion dialog.
     */
    private View.OnClickListener requestPackage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_SUBSCRIPTION_ADAPTER", "ACTION_CUSTOM_CHAT_PACKAGE");
            packageRequest();

        }
    };

    /**
     * Starts with the reveal panel hidden, no doctor yet, an empty subscription list and the
     * fragment neither started nor visible.
     */
    public DieticianChatFragmentNew() {
        this.imageLoader = ImageLoader.getInstance();
        this.isStarted = false;
        this.isVisible = false;
        this.hidden = true;
        this.opponentID = null;
        this.subscriptionses = new ArrayList<>();
        this.isShowingFeedbackPage = false;
        this.reviewPeriod = " ";
    }

    /**
     * Gives the fragment a non-null, empty arguments bundle; onCreate loads patientUUID only when
     * arguments exist, so a fragment made with the plain constructor has no patientUUID.
     */
    public static DieticianChatFragmentNew newInstance(Integer opponentID, String opponentName) {
        DieticianChatFragmentNew fragment = new DieticianChatFragmentNew();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // patientUUID comes from the session, not from the bundle, and is used as pid in
            // requests and in the loader's selection.
            patientUUID = SessionManager.getInstance(getActivity()).getUserID();
        }
    }

    /**
     * On reconnect, gathers every offline message into one batch and sends it. Rows are marked
     * through updateRows before sending and deleted through deleteRows once any HTTP response
     * arrives, including non-200 codes; on a network failure they stay in the helper. Nothing
     * happens when the connection is lost or no offline rows exist.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (isConnected) {
            if (dbhelper.getOfflineMessages().size() != 0) {
                ArrayList<String> messagesBodyList = new ArrayList<>();
                ArrayList<String> messageUrlList = new ArrayList<>();
                ArrayList<String> sentTimeList = new ArrayList<>();
                ArrayList<String> msgID = new ArrayList<>();
                // The four lists are parallel: index i in body, URL, time and id lists describes
                // the same offline row.
                for (Chat_ cs : dbhelper.getOfflineMessages()) {
                    messagesBodyList.add(cs.getMsgBody());
                    messageUrlList.add(cs.getMsgURL());
                    sentTimeList.add(cs.getSentTime());
                    msgID.add(String.valueOf(cs.getId()));
                }
                dbhelper.updateRows(msgID);
                try {

                    // With three offline rows this builds a three-item array, each item holding
                    // msg_body, sentTime and msg_url for one row.
                    JSONArray jsonArray = getMsgJSONArray(getStringArray(messagesBodyList), getStringArray(sentTimeList), getStringArray(messageUrlList), messagesBodyList.size());
                    JSONObject object = APIFactory.getJSONObject();
                    object.put("pid", patientUUID);
                    object.put("messages", jsonArray);
                    object.put("role", "1");
                    // The doctor id here comes from the session, which the loader updates, whereas
                    // updateChatMessages sends doctorUUID.
                    object.put("did", SessionManager.getInstance(getActivity()).getSessionDoctorid());
                    object.put("token", new UserSessionUtil().getAppToken(mContext));
                    apiInterface.updateChat(object).enqueue(new Callback<Chat>() {
                        @Override
                        public void onResponse(Call<Chat> call, Response<Chat> response) {
                            // msgID is the id list captured when the batch was built, so only the
                            // rows that were sent are deleted, even if new offline rows were added
                            // meanwhile.
                            dbhelper.deleteRows(msgID);

                            // Rebuilds the view so the message list is reloaded from the local
                            // helper.
                            refreshFragment();
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                Log.e(TAG, String.valueOf(statusCode));
                            }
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

    }


    /**
     * Wires the whole screen once the view is bound: finds the subscription panel views, starts
     * the subscription loader, loads local messages plus pending offline ones, and sets every
     * click listener. Because refreshFragment detaches and attaches, this runs again on each
     * refresh with fresh views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is the host activity; the loader, listeners and network callbacks all use it,
        // so it must be set first.
        mContext = getActivity();
        dbhelper = LocalDataPersistenceHelper.getInstance(mContext);


        ImageView background = getActivity().findViewById(R.id.qb_chat_background_image);
        imageLoader.displayImage("drawable://" + R.drawable.doctorchat_bg, background);

        // The receiver is registered only on API 24 and later; onDestroyView unregisters it when
        // it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityReceiver = new ConnectivityReceiver();
            mContext.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }


        // Find all required views in the XML

        pay_now_button = (TextView) ButterKnife.findById(subscriptionLayout, R.id.pay_now_button);
        // These views live inside the included subscription layout, so they are looked up under
        // subscriptionLayout rather than the fragment root.
        request_package = (TextView) ButterKnife.findById(subscriptionLayout, R.id.request_for_package);
        relavent_message_for_subscription = (TextView) ButterKnife.findById(subscriptionLayout, R.id.relavent_message_for_subscription);
        subscription_duration = (TextView) ButterKnife.findById(subscriptionLayout, R.id.subscription_duration);
        subscription_doctor_image = (ImageView) ButterKnife.findById(subscriptionLayout, R.id.subscription_doctor_image);
        subscription_doctor_fee = (TextView) ButterKnife.findById(subscriptionLayout, R.id.subscription_doctor_fee);
        subscription_handling_fee = (TextView) ButterKnife.findById(subscriptionLayout, R.id.subscription_handling_fee);
        subscription_total_fee = (TextView) ButterKnife.findById(subscriptionLayout, R.id.subscription_total_fee);
        subscription_payment_info_container = ButterKnife.findById(subscriptionLayout, R.id.subscription_payment_info_container);
        subscription_doctor_name = (TextView) ButterKnife.findById(subscriptionLayout, R.id.subscription_doctor_name);
        subscription_doctor_message = (TextView) ButterKnife.findById(subscriptionLayout, R.id.subscription_doctor_message);
        doctor_fee_layout = ButterKnife.findById(subscriptionLayout, R.id.doctor_fee_layout);
        handling_fee_layout = ButterKnife.findById(subscriptionLayout, R.id.handling_fee_layout);
        total_fee_label = (TextView) ButterKnife.findById(subscriptionLayout, R.id.total_fee_label);

        // Retrofit client for the chat endpoints; every send, fetch and seen call goes through it.
        apiInterface = API.getClient().create(ApiInterface.class);
        mLayoutManager = new LinearLayoutManager(mContext);
        // stackFromEnd keeps the newest messages at the bottom of the screen when the list is
        // shorter than the view.
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setReverseLayout(false);
        messagesContainer.setLayoutManager(mLayoutManager);


        // The callback captures patientUUID now for its selection, so onCreate must have set it
        // before this point.
        activeSubscriptionCallback = new ActiveSubscriptionCallback(patientUUID);
        // The loader id is fixed, so rerunning this takes up the same loader, and onDestroy
        // destroys it by the same id.
        getLoaderManager().initLoader(0, null, activeSubscriptionCallback);


        // History comes from the local helper first; server messages are merged in later by
        // getChatMessagesFromServer.
        chats = dbhelper.getChatMessages();

        mMessageAdapter = new ChatAdapter(chats, R.layout.list_item_message,getActivity());
        messagesContainer.setAdapter(mMessageAdapter);
        messagesContainer.invalidate();

        // Pending offline messages are appended after the stored history, each marked as sent by
        // role 1 with isStored 0, and the list scrolls to each new last row.
        if (dbhelper.getOfflineMessages().size() != 0) {
            for (Chat_ cs : dbhelper.getOfflineMessages()) {
                cs.setSentTime(cs.getSentTime());
                cs.setSentBy("1");
                cs.setMsgBody(cs.getMsgBody());
                cs.setIsStored(0);
                cs.setMsgURL(cs.getMsgURL());

                chats.add(cs);
                mMessageAdapter.notifyItemInserted(chats.size()-1);
                messagesContainer.scrollToPosition(chats.size()-1);
            }
        }




        subscription_details_home_fragment.setTypeface(Fonts.getInstance(getActivity()).getOpenSans());
        doctor_name_chat_fragment.setTypeface(Fonts.getInstance(getActivity()).getPtSansBold());

        // Starts the auto-response screen from the activity, so its result goes to the activity's
        // onActivityResult with REQUEST_CODE_AUTO_RESPONSE, not to this fragment.
        auto_suggestion_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_AUTO_SUGGESTION", "ACTION_AUTO_SUGGESTION_CLICKED");

                Intent intent = new Intent(getActivity(),
                        AutoResponseActivity.class);
                getActivity().startActivityForResult(intent,
                        LandingPageConstants.REQUEST_CODE_AUTO_RESPONSE);
                getActivity()
                        .overridePendingTransition(
                                R.anim.activity_slide_in_up, R.anim.stay);
            }
        });

        attach_file_to_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reveal centre is taken from the panel's right and bottom edges as read from
                // its layout position.
                int cx = (int) (revealLayout.getRight());
                int cy = (int) (revealLayout.getBottom());

                makeEffect(revealLayout, cx, cy);
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The camera path needs both camera and storage permission; otherwise the request
                // goes through the activity with request code 100, and nothing in this fragment
                // repeats the pick after a grant.
                if (hasCameraPermission() && hasStoragePermission()) {
                    ((IImagePickHelper.ChooserMethod) getActivity())
                            .startCameraActivityForResult("-1", doctorUUID);
                    // Closes the panel at once, without the reverse animation, and marks it
                    // hidden.
                    hideRevealView();
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{"android.permission.CAMERA",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"},
                            100);
                }

            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hasStoragePermission checks read access only, while the permission request asks
                // for both read and write.
                if (hasStoragePermission()) {
                    ((IImagePickHelper.ChooserMethod) getActivity())
                            .startGalleryPickForResult("-1", doctorUUID);
                    hideRevealView();
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                            100);
                }

            }
        });

        pdfLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same permission gate as the gallery path, but starts the PDF picker.
                if (hasStoragePermission()) {
                    ((IImagePickHelper.ChooserMethod) getActivity())
                            .startPDFPickForResult("-1", doctorUUID);
                    hideRevealView();
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                            100);
                }

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a fully empty box is ignored; text of only spaces passes this check and is
                // sent trimmed to an empty string.
                if (messageEditText.getText().length() == 0)
                    return;

                // An empty URL marks a plain text message.
                updateChatMessages(messageEditText.getText().toString().trim(), "");

            }
        });

        // Both this layout and show_faq open the same FAQ screen.
        faq_redirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubscriptionFAQActivity.class);
                startActivity(intent);
            }
        });

        show_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubscriptionFAQActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Asks UIController for the active doctor subscription with notifyDBChage set; the on-screen
     * subscription state is driven by the loader, not by this callback.
     */
    private void refreshSubscriptionData() {
        SubscriptionResponse request = new SubscriptionResponse();
        request.notifyDBChage = true;

        UIController.getActiveDoctorSubscriptionDetails(getActivity(), request, new IResultListener<SubscriptionResponse>() {
            @Override
            public void onResult(SubscriptionResponse result) {
                boolean succ = request.success;
            }
        });
    }


    /**
     * Registers this fragment as the application's connectivity listener on every resume, so
     * onNetworkConnectionChanged reaches the most recently resumed instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        WelvaToApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doc_chat_home, container,
                false);

        // Binds the annotated views; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so sticky events posted while stopped wait and are
        // delivered on the next start.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        // Destroys loader 0 only if onActivityCreated created the callback, matching the id passed
        // to initLoader.
        if (activeSubscriptionCallback != null) {
            getLoaderManager().destroyLoader(0);
        }

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; the view fields must not be used again until the next
        // onCreateView.
        unbinder.unbind();
        if (connectivityReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; it is caught so teardown continues, and the field is nulled so a
                // later call skips it.
                mContext.unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            connectivityReceiver = null;
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the activity; does nothing when no
     * view has focus.
     */
    private void hideKeyPad() {

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fetches messages and, when any arrive, stores them through the helper, reloads the list and
     * replaces the adapter, then acknowledges the last message as seen. The request carries the
     * sent time of the last stored message, when there is one, as last_msg_timestamp.
     */
    private void getChatMessagesFromServer() {
        try {

            JSONObject object = APIFactory.getJSONObject();
            object.put("token", new UserSessionUtil().getAppToken(mContext));

            // With no stored messages, or a last message without a sent time, the request goes out
            // with only the token.
            if (dbhelper.getChatMessages() != null) {
                if (!dbhelper.getChatMessages().isEmpty()) {
                    Chat_ chat = (Chat_) dbhelper.getChatMessages()
                            .get(dbhelper.getChatMessages().size() - 1);
                    String timestamp = chat.getSentTime();

                    if (timestamp != null)
                        object.put("last_msg_timestamp", timestamp);
                }
            }

            apiInterface.getMyChats(object).enqueue(new Callback<Chat>() {
                @Override
                public void onResponse(Call<Chat> call, Response<Chat> response) {
                    // A missing body, data object or chat list, or an empty list, stops here with
                    // the screen unchanged and no seen acknowledgment sent.
                    if (response.body() == null)
                        return;
                    if (response.body().getData() == null)
                        return;
                    if (response.body().getData().getChats() == null)
                        return;
                    if (response.body().getData().getChats().size() == 0)
                        return;
                    // The response is persisted before the list is re-read, so the displayed rows
                    // are what the helper returns rather than the raw response.
                    dbhelper.insertChatMessages(response);
                    chats = dbhelper.getChatMessages();
                    // A new adapter is set instead of notifying the old one, so the list redraws
                    // from scratch.
                    mMessageAdapter = new ChatAdapter(chats,R.layout.list_item_message,getActivity());
                    messagesContainer.setAdapter(mMessageAdapter);
                    messagesContainer.invalidate();
                    if (chats == null || chats.isEmpty())
                        return;
                    // The seen acknowledgment names the last row's sent time and sender.
                    Chat_ chatMessage = chats.get(chats.size() - 1);
                    String timestamp = chatMessage.getSentTime();
                    String senderID = chatMessage.getPersonIdWho();
                    sendSeenAcknowledgment(timestamp, senderID);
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
     * Shows a message at once and posts it to the server. A message sent while offline gets
     * isStored 0 and is saved in the helper for onNetworkConnectionChanged; one sent while
     * connected gets isStored 1 and is saved offline only if the request then fails. The request
     * is sent in both cases.
     */
    private void updateChatMessages(String message, String url) {
        ArrayList<String> messagesBodyList = new ArrayList<>();
        ArrayList<String> messageUrlList = new ArrayList<>();
        ArrayList<String> sentTimeList = new ArrayList<>();

        // The box is cleared before the network call, so a second tap on send finds it empty and
        // returns.
        messageEditText.setText("");


        // Sent time is whole seconds since the epoch as a string: 12345678 ms becomes "12345".
        String sentTime = String.valueOf(System.currentTimeMillis() / 1000);
        int isStored = 0;
        // Checking internet connection
        if (ConnectivityReceiver.isConnected()) {
            isStored = 1;
        }

        // The row is only shown if an adapter exists, which onActivityCreated creates; the send
        // below still runs without it.
        if (mMessageAdapter != null) {
            Chat_ chat = new Chat_();
            chat.setSentTime(sentTime);
            chat.setSentBy("1");
            chat.setMsgBody(message);
            // An empty url leaves the row's URL unset.
            if (!url.isEmpty()) chat.setMsgURL(url);
            chat.setIsStored(isStored);

            chats.add(chat);
            mMessageAdapter.notifyItemInserted(chats.size()-1);
            messagesContainer.scrollToPosition(chats.size()-1);
        }

        // The offline copy is stored with an empty URL argument, whatever url was passed in.
        if (isStored == 0) dbhelper.insertOfflineMessage(message, "", sentTime);
        // Captured as final for the callback: a message counted as online is queued offline only
        // if its request fails, so no message is queued twice.
        final boolean wasStored = isStored == 1;

        messagesBodyList.add(message);
        messageUrlList.add(url);
        sentTimeList.add(sentTime);

        try {
            // A one-element batch: for the message "hi" the array holds one object with msg_body
            // "hi", this sent time and the URL.
            JSONArray jsonArray = getMsgJSONArray(getStringArray(messagesBodyList), getStringArray(sentTimeList), getStringArray(messageUrlList), messagesBodyList.size());
            JSONObject object = APIFactory.getJSONObject();
            object.put("pid", patientUUID);
            object.put("did", doctorUUID);
            object.put("messages", jsonArray);
            object.put("role", "1");
            object.put("token", new UserSessionUtil().getAppToken(mContext));
            apiInterface.updateChat(object).enqueue(new Callback<Chat>() {
                @Override
                public void onResponse(Call<Chat> call, Response<Chat> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Log.e(TAG, String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Chat> call, Throwable t) {
                    Log.e(TAG, t.toString());
                    if (wasStored) dbhelper.insertOfflineMessage(message, "", sentTime);
                }


            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives new chat messages posted through EventBus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Chat_ chat) {
        // The event's chat messages field holds a JSON array string; each element whose
        // server_message_id is not already in chats is appended as sent by role 11 with isStored
        // 1. optString turns missing keys into empty strings, so an element without an id is added
        // only while no row already has an empty server id.
        if (chat.getChatMessages() != null) {
            // Events that arrive before the adapter exists are not shown, though the sticky copy
            // is still removed below.
            if (null != mMessageAdapter) {
                JSONArray data = null;
                try {
                    data = new JSONArray(chat.getChatMessages());

                    for (int index = 0; index < data.length(); index++) {
                        JSONObject jsonObject = data.getJSONObject(index);
                        String sentTime = jsonObject.optString("sent_time");
                        String msgBody = jsonObject.optString("msg_body");
                        String serverID = jsonObject.optString("server_message_id");
                        String msgURL = jsonObject.optString("msg_url");

                        if (!isContainsID(chats, serverID) ) {
                            Chat_ item = new Chat_();
                            item.setSentBy("11");
                            item.setMsgBody(msgBody);
                            item.setServerMessageID(serverID);
                            item.setIsStored(1);
                            if (!msgURL.isEmpty() )
                                item.setMsgURL(msgURL);
                            item.setSentTime(sentTime);
                            chats.add(item);
                            mMessageAdapter.notifyItemInserted(chats.size()-1);
                            messagesContainer.scrollToPosition(chats.size()-1);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Removing the sticky copy stops the same event from being redelivered on the next
        // register in onStart.
        Chat_ stickyEvent = EventBus.getDefault().getStickyEvent(Chat_.class);
        if(stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * An attachment event is sent as a message whose body is the attachment label and whose URL is
     * its file path, then its sticky copy is removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Attachment object) {
        updateChatMessages(object.getLabel(),object.getFilepath());

        Attachment stickyEvent = EventBus.getDefault().getStickyEvent(Attachment.class);
        if(stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Marks the fragment started, fetches messages if it is already visible, registers for events,
     * requests fresh subscription data and hides the keyboard.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.isStarted = true;
        // setUserVisibleHint may run before or after onStart, so both places check the pair of
        // flags and whichever runs second triggers the fetch.
        if (isVisible && isStarted) {
            isFragmentVisible();
        }

        // Registering delivers any pending sticky Chat_ or Attachment event at once on the main
        // thread.
        EventBus.getDefault().register(this);

        try {
            // Any exception from the subscription request is printed and ignored so start-up
            // continues.
            refreshSubscriptionData();
        }catch(Exception e) {
            e.printStackTrace();
        }
        hideKeyPad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // make sure isStarted == true (fragment already created) and isVisibleToUser == true (fragment visible now)
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            Log.d("DieticianChatFragment", "Visible");
            // Call the method or reload content here
            isFragmentVisible();
        }
    }

    /**
     * Performs the server fetch; called from onStart and setUserVisibleHint once the fragment is
     * both started and visible.
     */
    public void isFragmentVisible() {
        getChatMessagesFromServer();

    }

    /**
     * Detaching and attaching this fragment destroys and recreates its view, so onCreateView and
     * onActivityCreated run again and reload messages, listeners and the loader.
     * commitAllowingStateLoss lets this run after state is saved, and any exception, such as
     * having no activity, is printed and ignored.
     */
    public void refreshFragment() {
        try {
            getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog in code with a custom title, the notice text, numeric duration and amount
     * fields, a hidden progress bar and a request button. The button checks both fields, locks the
     * dialog while the request runs and unlocks it when the result arrives; only success dismisses
     * it, while network and other failures show a toast and leave the input in place.
     */
    private void packageRequest() {


        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View customTitleView = LayoutInflater.from(mContext).inflate(R.layout.request_package_layout, null);

        builder.setCustomTitle(customTitleView);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView message_layout = new TextView(mContext);
        message_layout.setText(MESSAGE);
        message_layout.setGravity(Gravity.CENTER);
        message_layout.setPadding(0, PixelUtil.dpToPx(mContext,16),0,PixelUtil.dpToPx(mContext,16));
        ll.addView(message_layout);

        TextInputLayout duration_layout = new TextInputLayout(mContext);
        final EditText duration = new EditText(mContext);
        // TYPE_CLASS_NUMBER limits the keyboard to digits, but the field can still be empty, which
        // the click handler checks.
        duration.setInputType(InputType.TYPE_CLASS_NUMBER);
        duration.setTextColor(Color.BLACK);
        duration.setHint("Suggested Duration (in days)");
        duration.setLayoutParams(layoutParams);
        duration_layout.addView(duration);
        ll.addView(duration_layout);

        TextInputLayout amount_layout = new TextInputLayout(mContext);
        final EditText amount = new EditText(mContext);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        amount.setTextColor(Color.BLACK);
        amount.setHint("Suggested Amount (in Rs)");
        amount.setLayoutParams(layoutParams);
        amount_layout.addView(amount);
        ll.addView(amount_layout);

        final ProgressBar progressBar = new ProgressBar(mContext);
        progressBar.setBackgroundResource(R.drawable.progress);
        progressBar.setVisibility(View.GONE);
        ll.addView(progressBar);

        final Button request = new Button(mContext);
        request.setBackgroundResource(R.drawable.custom_button);
        request.setTextColor(Color.WHITE);
        request.setTypeface(null, Typeface.BOLD);
        request.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        request.setText("REQUEST DOCTOR");
        request.setVisibility(View.VISIBLE);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_SUBSCRIPTION_ADAPTER", "ACTION_REQUEST_DOCTOR");
                String suggestedDuration = duration.getText().toString().trim();
                String amountValue = amount.getText().toString().trim();

                // Duration is checked first, so with both fields empty only the duration toast
                // appears.
                if (suggestedDuration.isEmpty()) {
                    Toast.makeText(mContext, "Please Enter the Duration", Toast.LENGTH_SHORT).show();
                } else if (amountValue.isEmpty()) {
                    Toast.makeText(mContext, "Please Enter the Amount", Toast.LENGTH_SHORT).show();
                } else {

                    // alert is the field set right after create, so it is assigned by the time a
                    // click can happen.
                    alert.setCancelable(false);
                    alert.setCanceledOnTouchOutside(false);
                    // Swapping the button for the progress bar prevents a second request until the
                    // result returns.
                    progressBar.setVisibility(View.VISIBLE);
                    request.setVisibility(View.GONE);

                    final SubscriptionResponse request_packages = new SubscriptionResponse();
                    request_packages.suggested_duration = suggestedDuration;
                    request_packages.suggested_amount = amountValue;

                    UIController.sendChatPackageRequest(mContext, request_packages, new IResultListener<SubscriptionResponse>() {

                        @Override
                        public void onResult(SubscriptionResponse result) {
                            if (result.success) {
                                builder.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                progressBar.setVisibility(View.GONE);
                                request.setVisibility(View.VISIBLE);
                                alert.dismiss();
                                Toast.makeText(mContext, "Request sent successfully", Toast.LENGTH_SHORT).show();
                            } else if (result.responseCode == BasicResponse.IO_EXE) {
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                progressBar.setVisibility(View.GONE);
                                request.setVisibility(View.VISIBLE);

                                Toast.makeText(mContext, "Check your network", Toast.LENGTH_SHORT).show();
                            } else {
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                progressBar.setVisibility(View.GONE);
                                request.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "Unknown error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        });

        ll.addView(request);
        builder.setView(ll);
        // The alert field must be set before any click, since the request listener reads it.
        alert = builder.create();
        alert.show();
        // ll has a parent only once the dialog has laid out its content, so the padding is applied
        // after show.
        ViewGroup margin = (ViewGroup) ll.getParent();
        margin.setPadding(30, 0, 30, 15);


        // Copies the window's current attributes and widens the dialog to the full screen width
        // with wrapped height.
        WindowManager.LayoutParams iParams = new WindowManager.LayoutParams();
        Window window = alert.getWindow();
        iParams.copyFrom(window.getAttributes());
        iParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        iParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(iParams);
    }

    /**
     * Fills the subscription panel for one row. All action views start hidden; empty metadata
     * shows only the row's HTML message, otherwise the doctor name and avatar come from the
     * metadata and the status picks the actions: 2 shows pay and package buttons with fee and
     * duration, 0 and 6 show a request button, 1 shows a pending note. Other statuses get no
     * buttons.
     */
    public void showSubscription(DoctorSubscriptionLocal subscription) {
        pay_now_button.setVisibility(View.GONE);
        request_package.setVisibility(View.GONE);
        subscription_payment_info_container.setVisibility(View.GONE);

        String jsonMetaData = subscription.getJsonMetaData();

        // docName stays empty when the metadata has no name or fails to parse, so status 0 would
        // then read " is your doctor".
        String docName = "";
        if (jsonMetaData == null || jsonMetaData.isEmpty()) {
            // No doctor meta data: show the plain subscription message.
            CharSequence infoMessage = StringUtils.trimTrailingWhitespace(Html.fromHtml(subscription.getMessageString(), null, HtmlTagHandler.getInstance()));
            relavent_message_for_subscription.setText(infoMessage);
            subscription_payment_info_container.setVisibility(View.GONE);
            subscription_doctor_name.setVisibility(View.GONE);
            subscription_doctor_image.setVisibility(View.GONE);
            relavent_message_for_subscription.setVisibility(View.VISIBLE);
            return;
        }

        relavent_message_for_subscription.setVisibility(View.GONE);
        subscription_payment_info_container.setVisibility(View.VISIBLE);
        subscription_doctor_name.setVisibility(View.VISIBLE);
        subscription_doctor_image.setVisibility(View.VISIBLE);
        subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        subscription_doctor_message.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(jsonMetaData);
            if (jsonObject.has("name")) {
                docName = jsonObject.getString("name");
                subscription_doctor_name.setText(docName);
            } else {
                subscription_doctor_name.setVisibility(View.GONE);
            }

            // The avatar is shown with a fixed drawable whenever a name exists; no picture is
            // loaded from the metadata.
            if (jsonObject.has("name")) {
                // Show doctor image
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_docavatar);

                subscription_doctor_image.setImageDrawable(drawable);
            } else {

                subscription_doctor_image.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A parse failure is logged to Crashlytics and the status handling below still runs
            // with whatever name was set.
            Crashlytics.log(e.getMessage());
            e.printStackTrace();
        }

        // Status 2 shows both the pay button and the package suggestion link, with a single total
        // fee line instead of the doctor and handling fee lines.
        if (subscription.getSubscriptionStatus() == 2) {


            pay_now_button.setVisibility(View.VISIBLE);
            pay_now_button.setOnClickListener(buySubscriptionPack);
            pay_now_button.setText("PAY NOW");

            request_package.setVisibility(View.VISIBLE);
            request_package.setOnClickListener(requestPackage);

            try {
                handling_fee_layout.setVisibility(View.GONE);
                doctor_fee_layout.setVisibility(View.GONE);
                total_fee_label.setText("Charges/Fee");
                subscription_total_fee.setText("Rs." + subscription.getAmountValue());
                // Whole days by integer division: 72 hours gives 3 and "3 Days", 30 hours gives 1
                // and "1 Day", and under 24 hours gives "0 Day".
                long validityPeriodInDays = subscription.getValidityPeriodInHoursString() / 24;
                subscription_duration.setText(validityPeriodInDays + " Day" + (validityPeriodInDays > 1 ? "s" : ""));
                subscription_doctor_message.setText("has activated chat for your care");

            } catch (Exception e) {
                // If any value fails, the fee box is hidden and the plain message view is shown
                // instead.
                Crashlytics.log("Unable to set subscription info. JSON exception." + e.getMessage());
                subscription_payment_info_container.setVisibility(View.GONE);
                relavent_message_for_subscription.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else if (subscription.getSubscriptionStatus() == 0 || subscription.getSubscriptionStatus() == 6) {


            pay_now_button.setVisibility(View.VISIBLE);
            subscription_payment_info_container.setVisibility(View.GONE);
            request_package.setVisibility(View.GONE);
            pay_now_button.setText("Request Subscription");
            pay_now_button.setOnClickListener(requestSubscription);

            // Status 0 and status 6 share the request button but differ in the name line's text
            // and colour.
            if (subscription.getSubscriptionStatus() == 0) {
                subscription_doctor_name.setText(docName + " is your doctor");
                subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
                subscription_doctor_message.setText("You can chat with him for continued care");
            } else {
                subscription_doctor_name.setText("Chat validity with " + docName + " has expired");
                subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, R.color.warning_text_color));
                subscription_doctor_message.setText("Renew chat validity for continued care by the doctor");
            }
        } else if (1 == subscription.getSubscriptionStatus()) {
            // Status 1 hides the fee box and shows a pending note naming the doctor.
            subscription_payment_info_container.setVisibility(View.GONE);

            subscription_doctor_message.setText("Your request for chat is pending with " + docName);
            subscription_doctor_message.setVisibility(View.VISIBLE);
            subscription_doctor_name.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
        }

    }

    /**
     * Opens the payment screen for subscriptionLocal's doctor, passing the doctor id and amount as
     * extras; a failure to start is logged to Crashlytics rather than thrown.
     */
    private void startPaymentActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, DoctorSubscriptionActivity.class);
        intent.putExtra("extra_doctor_id", subscriptionLocal.getDoctorIDString());
        long amountValue = subscriptionLocal.getAmountValue();

        try {
            // The amount extra is the amount followed by two zero characters as a string, so 250
            // is passed as "25000".
            intent.putExtra("extra_amount", amountValue + "00");
            mContext.startActivity(intent);
        } catch (Exception e) {
            Crashlytics.log("unable to proceed to payment" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Zips three parallel arrays into an array of message objects, reading the first size entries
     * of each; each array must hold at least size entries. Outbound objects use the key sentTime,
     * while incoming events are read with sent_time. A failing put is printed and the object is
     * still appended.
     */
    public JSONArray getMsgJSONArray(String[] msg, String[] createdAt, String[] url, int size) throws JSONException {

        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < size; index++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("msg_body", msg[index]);
                obj.put("sentTime", createdAt[index]);
                obj.put("msg_url", url[index]);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    /**
     * Copies the list into a new array of the same length, keeping order; an empty list gives an
     * empty array.
     */
    public String[] getStringArray(ArrayList<String> arr) {

        // declaration and initialise String Array
        String str[] = new String[arr.size()];

        // ArrayList to Array Conversion
        for (int j = 0; j < arr.size(); j++) {

            // Assign each value to String array
            str[j] = arr.get(j);
        }

        return str;
    }

    /**
     * Linear scan for a row with this server id; rows with no server id never match, and a null ID
     * finds nothing.
     */
    public boolean isContainsID(List<Chat_> lst, String ID) {

        for (Chat_ o : lst) {
            if (o.getServerMessageID() != null && o.getServerMessageID().equals(ID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the server, as role 1, that messages up to timestamp from senderID were seen; the
     * response and any failure are only logged.
     */
    public void sendSeenAcknowledgment(String timestamp, String senderID){
        JSONObject object = null;
        try {
            object = APIFactory.getJSONObject();
            object.put("role", "1");
            object.put("sender_id", senderID);
            object.put("last_msg_timestamp", timestamp);
            object.put("token", new UserSessionUtil().getAppToken(mContext));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        apiInterface.updateSeen(object).enqueue(new Callback<Chat>() {
            @Override
            public void onResponse(Call<Chat> call, Response<Chat> response) {
               Log.e(TAG,response.toString());
            }

            @Override
            public void onFailure(Call<Chat> call, Throwable t) {
                Log.e(TAG,t.toString());
            }
        });
    }



    /**
     * Circular Reveal
     *
     * @param revealLayout
     * @param cx
     * @param cy
     */
    private void makeEffect(final LinearLayout revealLayout, int cx, int cy) {
        // The reveal radius is the panel's larger side, so a 600 by 200 panel gives 600.
        int finalRadius = Math.max(revealLayout.getWidth(),
                revealLayout.getHeight());
        // Below Lollipop the support animator runs for 800 ms with easing and its reverse closes
        // the panel; from Lollipop on the platform animator is used with its default duration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SupportAnimator animator = ViewAnimationUtils
                    .createCircularReveal(revealLayout, cx, cy, 0, finalRadius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(800);
            SupportAnimator animator_reverse = animator.reverse();
            // hidden picks the direction: opening makes the panel visible before the animation
            // starts, closing sets it INVISIBLE and hidden true only when the reverse animation
            // ends.
            if (hidden) {
                revealLayout.setVisibility(View.VISIBLE);
                animator.start();
                hidden = false;
            } else {
                animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        revealLayout.setVisibility(View.INVISIBLE);
                        hidden = true;
                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                animator_reverse.start();
            }
        } else {
            // A new animator is made on each tap, growing from zero to the full radius to open, or
            // shrinking back to zero to close.
            if (hidden) {
                Animator anim = android.view.ViewAnimationUtils
                        .createCircularReveal(revealLayout, cx, cy, 0, finalRadius);
                revealLayout.setVisibility(View.VISIBLE);
                anim.start();
                hidden = false;
            } else {
                Animator anim = android.view.ViewAnimationUtils.createCircularReveal(
                        revealLayout, cx, cy, finalRadius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        revealLayout.setVisibility(View.INVISIBLE);
                        hidden = true;
                    }

                });
                anim.start();
            }
        }
    }

    /**
     * To hide RevealView
     */
    private void hideRevealView() {
        // Hides the panel only if it is visible, using GONE rather than the INVISIBLE that the
        // close animation leaves behind.
        if (revealLayout.getVisibility() == View.VISIBLE) {
            revealLayout.setVisibility(View.GONE);
            hidden = true;
        }
    }

    // Check for camera permission
    public boolean hasCameraPermission() {
        String permission = "android.permission.CAMERA";
        // checkCallingOrSelfPermission falls back to this app's own grant when no IPC call is in
        // progress.
        int res = getActivity().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    // Check for storage permission
    public boolean hasStoragePermission() {
        // Only read storage access is checked here.
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = getActivity().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    // Loader for detecting any subscriptions changes.
    private class ActiveSubscriptionCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * The loader selection joins the patient id straight into the string, for example
         * "patient_id=42", with no selection arguments; a null patientUUID gives
         * "patient_id=null".
         */
        String where = "";

        private ActiveSubscriptionCallback(String patient_id) {
            where = "patient_id=" + patient_id;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Queries the doctor subscriptions table for this patient; CursorLoader reruns the
            // query when that content is reported changed and calls onLoadFinished again.
            return new CursorLoader(getActivity(),
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_DOC_SUBSCRIPTIONS,
                    null,
                    where,
                    null,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            // Runs on each load. Only the last cursor row is used, and a null or empty cursor
            // leaves every view as it was.
            subscriptionses.clear();

            if (data != null && data.getCount() > 0 && data.moveToLast()) {
                subscriptionLocal = DoctorSubscriptionLocal.fromCursor(data);
                Integer opponent = null;

                try {
                    // Metadata is read in the order qid, name, reviewPending; a missing key
                    // throws, skips the reads after it, and leaves opponent null.
                    JSONObject subscriptionJSON = new JSONObject(subscriptionLocal.getJsonMetaData());
                    opponent = subscriptionJSON.getInt("qid");
                    doctorName = subscriptionJSON.getString("name");
                    if (subscriptionJSON.getLong("reviewPending") == 1) {
                        reviewPeriod = subscriptionJSON.getString("reviewPeriod");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String doctor_id = subscriptionLocal.getDoctorIDString();

                // Storing the session's doctor id
                SessionManager.getInstance(getActivity()).setSessionDoctorID(doctor_id);

                // doctorUUID and the header name are updated only when no doctor is stored yet or
                // the qid differs from the stored one.
                if (opponentID == null || opponentID != opponent)
                {
                    opponentID = opponent;
                    doctorUUID = doctor_id;
                    doctor_name_chat_fragment.setText(doctorName);
                }

                // The status text is shown in the header, whichever branch below runs.
                String subStatus = subscriptionLocal.getSubscriptionStatusString();

                // Adding only if it is the active subscriptions.
                if (!(subscriptionLocal.getSubscriptionStatus() == 3
                        || subscriptionLocal.getSubscriptionStatus() == 5
                        || subscriptionLocal.getSubscriptionStatus() == 4)) {
                    subscriptionses.add(subscriptionLocal);

                }

                // Showing only the latest active subscription
                if (subscriptionLocal.getSubscriptionStatus() == 3
                        || subscriptionLocal.getSubscriptionStatus() == 5
                        || subscriptionLocal.getSubscriptionStatus() == 4) {
                    // Showing the chat
                    message_typing_area.setAlpha(1.0f);
                    sendButton.setEnabled(true);
                    messageEditText.setEnabled(true);
                    auto_suggestion_icon.setEnabled(true);
                    attach_file_to_message.setEnabled(true);
                    chat_window_layout.setBackgroundResource(android.R.color.transparent);
                    precautionary_text_for_chat.setVisibility(View.VISIBLE);
                    subscriptionLayout.setVisibility(View.GONE);
                } else {
                    // Disabling the chat
                    message_typing_area.setAlpha(0.4f);
                    sendButton.setEnabled(false);
                    messageEditText.setEnabled(false);
                    auto_suggestion_icon.setEnabled(false);
                    attach_file_to_message.setEnabled(false);
                    chat_window_layout.setBackgroundResource(R.color.black_overlay);
                    precautionary_text_for_chat.setVisibility(View.GONE);

                    // The panel is made visible before showSubscription fills it from the same
                    // row.
                    subscriptionLayout.setVisibility(View.VISIBLE);
                    // Show subscription information
                    // relevent to doctor.
                    showSubscription(subscriptionLocal);
                }

                subscription_details_home_fragment.setText(subStatus);

                // Send the details of the active doctor to set the menu and other icons.
                if (getActivity() instanceof HomeActivityNew) {
                    ((HomeActivityNew) getActivity()).setActiveDoctorDetails(subscriptionLocal);
                }

                // Toggle the warning strip visibility accordingly
                Intent intent = new Intent();
                intent.setAction("warning_message_flag");
                // is_chat_active is true only for status 3 and false for every other status.
                intent.putExtra("is_chat_active", subscriptionLocal.getSubscriptionStatus() != 3 ? false : true);
                getActivity().sendBroadcast(intent);

            }


        }

        /**
         * Empty, so the views keep the last loaded values after a reset.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
