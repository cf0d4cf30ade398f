/*
 * Second step of group creation. It shows the members picked on the previous screen, read from
 * AppState.contactList, as named cards in a grid, asks for a subject, and lets a logo be chosen
 * through CameraMainActivity. The floating button stores the subject, suffixed with the logged-in
 * client's name, in AppState.hostAddress and finishes. A logo picked earlier leaves its file name
 * in AppState.pendingSmsBody. No result intent is set, so this screen's output is those AppState
 * fields, and ActivityChooseContact, which starts this screen, closes itself when it returns.
 */
package com.raldelix.djanguipay.chats.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.camerafileupload.CameraMainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adapter.ServiceCardAdapter;
import app.config.AppState;
import model.ChatMember;
import model.HomeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityNewGroupTopic extends androidx.appcompat.app.AppCompatActivity {
    private String logTag = ActivityNewGroupTopic.class.getSimpleName() + "djanguipay";


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fab_add)
    FloatingActionButton mFloatingActionButton;
    @BindView(R.id.et_subject)
    EditText et_subject;

    @BindView(R.id.tv_participants)
    TextView tv_participants;

    Activity activity;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group_creation);
        ButterKnife.bind(this);

        activity = this;

        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty subject is refused. Spaces are kept as typed, so a subject made
                // only of blanks passes.
                String subject = et_subject.getText().toString();

                if(subject.isEmpty()){
                    Toast.makeText(activity, "Subject is missing!", Toast.LENGTH_SHORT).show();
                }else{
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() != null) {
                        // Example: subject "Team" with a stored client named "Shop" becomes
                        // "Team_Shop". With no stored client, or a client with no name, the
                        // subject stays as typed.
                        subject = subject + "_" + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName();
                    }

                    AppState.hostAddress = subject;

                    finish();
                }

            }
        });

        participants = new ArrayList<>();

        if(AppState.contactList != null && AppState.contactList.size() >0){
            // The count is the size of the selection, including members that get no card below.
            // The seeded Administrator member has no order or staff, so three selected members can
            // show "Participants: 3" with only two cards.
            String parts = "Participants: " + AppState.contactList.size();
            tv_participants.setText(parts);
            // Card labels are chosen in this order: client name, else employee last and first name
            // joined by a space, else first name alone, else last name alone. A member with none
            // of these gets no card.
            for (ChatMember selectedContact : AppState.contactList) {
                if(selectedContact.getOrder() != null
                        && selectedContact.getOrder().getClient() != null
                        && selectedContact.getOrder().getClient().getName() != null){
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "xxxxxgetName:"+selectedContact.getOrder().getClient().getName());
                    }
                    HomeMenuItem currentMenuItem = new HomeMenuItem(selectedContact.getOrder().getClient().getName(), -1);
                    participants.add(currentMenuItem);

                }else if(selectedContact.getStaff() != null
                        && selectedContact.getStaff().getEmploye()!= null
                        && selectedContact.getStaff().getEmploye().getLastNam() != null
                        && selectedContact.getStaff().getEmploye().getFirstName() != null){

                    if(AppState.debugEnabled) {
                        Log.e(logTag, "xxxxxgetName:"+selectedContact.getStaff().getEmploye().getLastNam());
                    }
                    HomeMenuItem currentMenuItem = new HomeMenuItem(selectedContact.getStaff().getEmploye().getLastNam() + " " + selectedContact.getStaff().getEmploye().getFirstName(), -1);
                    participants.add(currentMenuItem);


                }else if(selectedContact.getStaff() != null
                        && selectedContact.getStaff().getEmploye() != null
                        && selectedContact.getStaff().getEmploye().getFirstName() != null){
                    HomeMenuItem currentMenuItem = new HomeMenuItem(selectedContact.getStaff().getEmploye().getFirstName(), -1);
                    participants.add(currentMenuItem);

                }else if(selectedContact.getStaff() != null
                        && selectedContact.getStaff().getEmploye() != null
                        && selectedContact.getStaff().getEmploye().getLastNam() != null){
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "xxxxxgetName:"+selectedContact.getStaff().getEmploye().getLastNam());
                    }
                    HomeMenuItem currentMenuItem = new HomeMenuItem(selectedContact.getStaff().getEmploye().getLastNam(), -1);
                    participants.add(currentMenuItem);

                }

            }
        }

        // Grid of participant cards. Taps on its items do nothing.
        groupAdapter = new ServiceCardAdapter(this, participants);
        gridview.setAdapter(groupAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
            }
        });

    }
    ServiceCardAdapter groupAdapter;

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.logo)
    ImageView logo;

    private List participants;

    /**
     * Request code for the camera screen, shared by the click and long-click handlers.
     * onActivityResult compares against this field because its parameter of the same name shadows
     * it.
     */
    int requestCode = 2010;
    /**
     * Set from the filename extra of any OK camera result that carries both extras.
     */
    String logoFileName = "";

    /**
     * Long press on the logo: sets AppState.isLogoLongClicked and AppState.isSmsReceiving, then
     * opens the camera screen. Returning true consumes the press, so the click handler does not
     * also run.
     */
    @OnLongClick(R.id.logo)
    boolean changeprictureUploadlogo(View view) {
        switch (view.getId()) {
            case R.id.logo:
                // launch camera
                AppState.isLogoLongClicked = true;
                Intent intent = new Intent(activity, CameraMainActivity.class);
                AppState.isSmsReceiving = true;
                startActivityForResult(intent, requestCode);
                break;
        }
        return true;
    }


    /**
     * Plain tap on the logo: the same launch as the long press, except that it sets
     * AppState.isQrScanned instead of isLogoLongClicked.
     */
    @OnClick(R.id.logo)
    void submitUploadlogo(View v) {

        switch (v.getId()) {
            case R.id.logo:
                // launch camera
                if(AppState.debugEnabled) {
                    Log.e(logTag, "submitUploadlogo click...");
                }
                AppState.isQrScanned = true;
                Intent intent = new Intent(activity, CameraMainActivity.class);
                AppState.isSmsReceiving = true;
                startActivityForResult(intent, requestCode);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(AppState.debugEnabled) {
            Log.e(logTag, "onActivityResult...");
        }
        // Only an OK result for the camera request with both filename and filePath extras is used.
        // An empty filePath or "na" leaves the logo and pendingSmsBody unchanged, though
        // logoFileName has already been replaced by then.
        if (requestCode == this.requestCode && resultCode == RESULT_OK ) {
            if(data != null && data.hasExtra("filename") && data.hasExtra("filePath")){
                logoFileName = data.getStringExtra("filename");
                String filePath = data.getStringExtra("filePath");
                if(!filePath.isEmpty() && !TextUtils.equals(filePath,"na")) {
                    // When AppState.lastAmountText is set (not "na"), it prefixes both the stored
                    // name and the loaded path. "dir/" with filename "a.jpg" gives "dir/a.jpg".
                    if(AppState.lastAmountText != null && !AppState.lastAmountText.equals("na")){
                        logoFileName = AppState.lastAmountText + data.getStringExtra("filename");
                        Glide.with(activity).load(AppState.lastAmountText + filePath).into(logo);

                    }else{
                        Glide.with(activity).load(filePath).into(logo);
                    }
                   // Only the file name, possibly prefixed, is handed on through
                   // AppState.pendingSmsBody. The path is used only for display.
                   if(!logoFileName.isEmpty()) {

                       AppState.pendingSmsBody = logoFileName;

                   }

                }
            }

        }
    }



    /**only used for back button action*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
