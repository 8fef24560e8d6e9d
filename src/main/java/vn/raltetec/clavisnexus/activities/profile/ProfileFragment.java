/*
 * Shows the current user's profile. When the view is built, ButterKnife binds the seven text
 * fields and the avatar view is looked up by hand. InitData then copies the user's details from
 * DataStatic into those fields. A non-empty avatar address is loaded into the round image with
 * Picasso, and tapping the image then opens a full-screen preview of it. Any exception while
 * filling the screen goes to Utils.checkError rather than out of the fragment.
 */
package vn.raltetec.clavisnexus.activities.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.ActivityImagePreviewFullscreen;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.model.UserModel;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class ProfileFragment extends BaseFragment {

    Context context;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvDepartment) TextView tvDepartment;
    @BindView(R.id.tvEmployeeName) TextView tvEmployeeName;
    @BindView(R.id.tvEmployeeCode) TextView tvEmployeeCode;
    @BindView(R.id.tvEmail) TextView tvEmail;
    @BindView(R.id.tvPhone) TextView tvPhone;
    @BindView(R.id.tvCompany) TextView tvCompany;

    /**
     * Not bound by ButterKnife, so onCreateView finds it with findViewById and the generated
     * unbind never clears it.
     */
    CircularImageView imgProfile;

    Activity activity;
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment, container, false);

        context = view.getContext();
        activity = getActivity();

        imgProfile = view.findViewById(R.id.imgProfile);

        // Must run before InitData, which writes to the bound fields; without it they are null and
        // the first setText ends in InitData's catch.
        ButterKnife.bind(this, view);
        InitData();
        return view;
    }

    private void InitData() {
        try {
            UserModel currentUser = DataStatic.getCurrentUser();
            // With no current user the text fields keep the layout's text, and the image gets
            // neither a picture nor a click action.
            if (currentUser != null) {
                tvEmail.setText(currentUser.getEmail());
                tvEmployeeName.setText(currentUser.getEmployeeName());
                tvEmployeeCode.setText(currentUser.getEmployeeCode());
                tvTitle.setText(currentUser.getTitle());
                tvDepartment.setText(currentUser.getDepartmentCode());
                tvPhone.setText(currentUser.getMobilePhone());
                tvCompany.setText(currentUser.getCompany());
            }

            if(currentUser != null && !TextUtils.isEmpty(currentUser.getAvatarURL())){

                Picasso.get()
                        .load(currentUser.getAvatarURL())
                        .into(imgProfile);

                // The listener reads the address again when tapped and hands it to the preview
                // screen under the extra key IMAGE_PATH.
                imgProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ActivityImagePreviewFullscreen.class);
                        intent.putExtra("IMAGE_PATH", currentUser.getAvatarURL());
                        context.startActivity(intent);
                    }
                });

            }
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
