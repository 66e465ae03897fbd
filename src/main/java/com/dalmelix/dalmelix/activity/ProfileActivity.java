/*
 * Shows the profile of one student, read from the saved student list at the index passed as
 * PARAM1, with no network request for the text fields. The photo is loaded from the student's file
 * path when there is one, and a placeholder chosen by sex is used otherwise.
 */
package com.dalmelix.dalmelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.StudentsModel;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/*******************************************
 * The profile of the student at PARAM1, from the saved student list: photo, name, admission no,
 * class and division, academic year and sex.
 ********************************************/
public class ProfileActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Profile");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When PARAM1 is missing, the index defaults to 0, which means the first saved student.
        StudentsModel data = new StudentListResponse(this).getData(getIntent().getIntExtra("PARAM1", 0));
        ((TextView) findViewById(R.id.tv_profile_name)).setText(data.getOSSDName());
        ((TextView) findViewById(R.id.tv_admission_no)).setText(data.getOSSDAdminNo());
        ((TextView) findViewById(R.id.tv_class)).setText(data.getOSGSStandard() + " " + data.getOSGSDivision());
        ((TextView) findViewById(R.id.tv_academic_year)).setText(data.getOSSDAcadYear());
        ((TextView) findViewById(R.id.tv_sex)).setText(data.getOSSDSex());

        // The photo, with the placeholder of the student's sex while it loads or when it fails.
        ImageView iv_profile_image = findViewById(R.id.iv_profile_image);
        // Only "Female", with any letter case, gets the round placeholder; any other value, or a
        // null one, gets male_image.
        int placeholder = "Female".equalsIgnoreCase(data.getOSSDSex()) ? R.drawable.placeholder_profile_round : R.drawable.male_image;
        // With no file path there is no Picasso request, and the placeholder is set directly.
        if (!Utils.isEmpty(data.getFilePath()))
        {
            // NO_CACHE makes Picasso neither read nor write its memory cache for this load, so a
            // new photo at the same path is fetched again. fit() scales the image to the view's
            // size.
            Picasso.get().load(data.getFilePath()).memoryPolicy(MemoryPolicy.NO_CACHE).fit()
                    .placeholder(placeholder).error(placeholder).into(iv_profile_image);
        }
        else
        {
            iv_profile_image.setImageResource(placeholder);
        }
    }
}
