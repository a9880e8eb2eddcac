/*
 * Shows a chat screen for talking to a dietician. onCreateView inflates the layout and binds views
 * with ButterKnife, and onActivityCreated then loads the background image, wires the rate-us link
 * and the attachment chooser, builds the message list, and fills in the dietician's name and
 * subtitle from AppConfigModel. The list uses an AssortedAdapter that holds a MessagesAdapter and
 * a FooterAdapter, and bindFooter switches the footer on or off. The order of these steps matters:
 * the views are bound before onActivityCreated uses them, and mContext is set there before
 * initialiseContainerLayout reads it. The keypad is hidden on each onStart, and the combined
 * adapter is destroyed in onDestroy.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.FooterAdapter;
import com.welvato.patient.adapters.chat.MessagesAdapter;
import com.welvato.patient.helper.BitmapResourceLoader;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.util.FileManagerUtils;
import com.welvato.patient.viewholders.ViewHolderFactory;
import com.welvato.patient.viewholders.feed.FooterMyViewHolder;

public class DieticianChatFragment extends Fragment{

    private static final String TAG = DieticianChatFragment.class.getSimpleName();

    public static final String HINT_STARTER_TEXT = "Say hello to Dietician!";
    @BindView(R.id.qb_messages_recyclerview)
    public RecyclerView messagesContainer;
    @BindView(R.id.swipe_refresh_dietician_conversation_list)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.messageEdit)
    public EditText messageEditText;
    @BindView(R.id.chatSendButton)
    public ImageButton sendButton;
    @BindView(R.id.message_typing_area)
    public View message_typing_area;
    @BindView(R.id.rate_us_support_screen)
    public View rate_us_support_screen;
    @BindView(R.id.chat_dietician_name)
    public TextView chat_dietician_name;
    @BindView(R.id.chat_dietician_substring)
    public TextView chat_dietician_substring;
    @BindView(R.id.chat_window_layout)
    public View chat_window_layout;
    private AlertDialog.Builder chooseImageBuilder;

    private boolean creatingDialog;
    private AssortedAdapter mAdapter;
    FooterAdapter mFooterAdapter;
    private LinearLayoutManager mLayoutManager;
    private View attachmentButton;
    private final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
    private MessagesAdapter mMessageAdapter;
    private boolean hasMore;
    private boolean isRefreshing;
    private String dialogId;
    private Context mContext;
    private static final String ARG_PARAM1 = "opponent_id";
    Integer opponentID = null;

    /**
     * Stores only param1 under ARG_PARAM1. putInt unboxes param1, so passing null throws a
     * NullPointerException.
     */
    public static DieticianChatFragment newInstance(Integer param1, String BPMReading) {
        DieticianChatFragment fragment = new DieticianChatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public DieticianChatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // opponentID stays null when the fragment has no arguments, and becomes -1 when arguments
        // exist but lack ARG_PARAM1.
        if (getArguments() != null) {
            opponentID = getArguments().getInt(ARG_PARAM1, -1);
        }
    }

    /**
     * Shows the chooser dialog built in onActivityCreated, so this must not run before
     * chooseImageBuilder has been assigned.
     */
    private void openCameraOrDocumentIntent(Uri cameraImageUri) {
        chooseImageBuilder.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initialiseContainerLayout, which passes mContext to the layout manager and to
        // both child adapters.
        mContext = getActivity();

        // The background ImageView and the attachment button are looked up in the activity's view
        // hierarchy rather than in this fragment's root. The activity layout must contain them,
        // and a missing attachment button makes the later setOnClickListener call throw.
        loadBitmap(R.drawable.chat_bg_v2, (ImageView) getActivity().findViewById(R.id.qb_chat_background_image));
        messageEditText.setHint("");
        mSwipeRefreshLayout.setEnabled(false);
        attachmentButton = getActivity().findViewById(R.id.attach_file_to_message);

        // Records an analytics event first, then opens the app's Play Store page through an
        // ACTION_VIEW intent.
        rate_us_support_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_WELVATO_SUPPORT", "RATE_US_AT_PLAYSTORE");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welvato.patient"));
                startActivity(goToMarket);
            }
        });

        // A dialog with Camera and Gallery options. It is built once here and shown each time the
        // attachment button is tapped.
        chooseImageBuilder = new AlertDialog.Builder(getActivity());
        chooseImageBuilder.setTitle("Add Image");
        CharSequence[] options = {"Camera", "Gallery"};
        chooseImageBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        // Each tap asks FileManagerUtils for a fresh, unique camera image URI before the chooser
        // is shown.
        View.OnClickListener attachmentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri cameraImageUri = FileManagerUtils.getUniqueCamImageStorageUri(getActivity());
                openCameraOrDocumentIntent(cameraImageUri);
            }
        };

        attachmentButton.setOnClickListener(attachmentListener);
        initialiseContainerLayout();

        sendButton.setEnabled(true);
        messageEditText.setEnabled(true);


        AppConfigModel appConfigModel = AppConfigModel.getAppConfigModel(getActivity());
        String name = appConfigModel.getDieticianName();
        String substring  = appConfigModel.getDieticianSubString();
        appConfigModel.getDieticianURL();

        chat_dietician_name.setText(name);
        chat_dietician_substring.setText(substring);

    }

    @Override
    public void onStart() {
        super.onStart();
        hideKeyPad();
    }

    private void initialiseContainerLayout() {
        mLayoutManager = new LinearLayoutManager(mContext);
        // Reverse layout puts adapter position 0 at the bottom and later positions above it, so
        // the list fills from its bottom edge.
        mLayoutManager.setReverseLayout(true);

        messagesContainer.setLayoutManager(mLayoutManager);

        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));


        mMessageAdapter = new MessagesAdapter<>(mContext, null);
        mFooterAdapter = new FooterAdapter(mContext, false, 1,
                1003);

        mAdapter.addAdapter(mMessageAdapter);
        mAdapter.addAdapter(mFooterAdapter);

        // With loadMore false the footer is only disabled, and the status text is ignored.
        bindFooter(false, false, "Initiating chat");

        messagesContainer.setAdapter(mAdapter);
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dietician_chat, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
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
     * When loadMore is true, enables the footer and, if its view holder exists, passes isloading
     * and statusMsg to showLoading; otherwise it disables the footer. Example: bindFooter(true,
     * true, "Loading") enables the footer and shows "Loading". Does nothing before mFooterAdapter
     * is created.
     */
    private void bindFooter(boolean loadMore, boolean isloading, String statusMsg) {
        if (mFooterAdapter != null) {
            if (loadMore) {
                mFooterAdapter.setEnabled(true);

                // The view holder is null until the footer has been bound. In that case only the
                // enabled state changes and the message is dropped.
                FooterMyViewHolder viewHolder = (FooterMyViewHolder) mFooterAdapter.getViewHolder();
                if (viewHolder != null)
                    viewHolder.showLoading(isloading, statusMsg);
            } else
                mFooterAdapter.setEnabled(false);
        }
    }


    @Override
    public void onDestroy() {
        // mAdapter is still null if the fragment is destroyed before onActivityCreated has run.
        if (mAdapter != null)
            mAdapter.destroy();
        super.onDestroy();
    }

    public void loadBitmap(int resId, ImageView imageView) {
        // This needs an attached activity, and its application object must be a
        // WelvaToApplication or the cast throws.
        new BitmapResourceLoader((WelvaToApplication)getActivity().getApplicationContext(), imageView).execute(resId);
    }

    /**
     * Needs an attached activity. When no view holds focus there is no window token to use, so
     * nothing is hidden.
     */
    private void hideKeyPad() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
