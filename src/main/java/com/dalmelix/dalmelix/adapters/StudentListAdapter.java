/*
 * Binds StudentsModel records to custom_student_list rows that show an admission value, the class
 * and the name, plus a round profile picture loaded through Picasso. Which picture loads depends
 * on both the file path and the sex field. A remote image is fetched only when both are present,
 * with placeholder and error images chosen by sex. Otherwise a bundled male image is shown.
 * getItemViewType returns the position, so holders are never shared across positions.
 */
package com.dalmelix.dalmelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.models.StudentsModel;
import com.dalmelix.dalmelix.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<StudentsModel> studentList;

    public StudentListAdapter(Context context, ArrayList<StudentsModel> studentList) {
        this.context = context;
        this.studentList = studentList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_student_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StudentListAdapter.MyViewHolder holder, int position) {

        StudentsModel model = studentList.get(position);

        String OSIDNo = model.getOSIdNo();
        String OSSDAdminNo = model.getOSSDAdminNo();
        String OSSDAcadYear = model.getOSSDAcadYear();
        String OSSDName = model.getOSSDName();
        String OSSDSex = model.getOSSDSex();
        String OSGSStandard = model.getOSGSStandard();
        String OSGSDivision = model.getOSGSDivision();
        String FilePath = model.getFilePath();

        // The value from getOSSDAdminNo is what fills tv_roll_no.
        if(!Utils.isEmpty(OSSDAdminNo)) {
            holder.tv_roll_no.setText(OSSDAdminNo);
        }

        // The class text needs both parts: standard "5" and division "B" give "5 B". If either
        // part is empty, the view is left unset.
        if(!Utils.isEmpty(OSGSStandard) && !Utils.isEmpty(OSGSDivision)) {
            holder.tv_class.setText(OSGSStandard + " " + OSGSDivision);
        }

        if(!Utils.isEmpty(OSSDName)) {
            holder.tv_name.setText(OSSDName);
        }

        if (!Utils.isEmpty(FilePath)) {

            if (!Utils.isEmpty(OSSDSex))
            {

                // Case is ignored in this comparison. Any value other than "Female", such as
                // "Male" or "M", goes to the male branch. The chosen drawable shows while the
                // image loads and again if the load fails. fit() waits for the view's measured
                // size and scales the image to it.
                if (OSSDSex.equalsIgnoreCase("Female"))
                {
                    Picasso.get().load(FilePath).fit().
                            placeholder(R.drawable.placeholder_profile_round).
                            error(R.drawable.placeholder_profile_round).into(holder.iv_profile_image);
                }
                else {
                    Picasso.get().load(FilePath).fit().
                            placeholder(R.drawable.male_image).
                            error(R.drawable.male_image).into(holder.iv_profile_image);
                }
            }
            else {
                // With a file path but no sex value, the remote image is skipped and the bundled
                // male image is shown instead.
                Picasso.get().load(R.drawable.male_image).into(holder.iv_profile_image);
            }

        } else {
            // With no file path at all, no network load is attempted and the bundled male image
            // fills the view.
            Picasso.get().load(R.drawable.male_image).into(holder.iv_profile_image);
        }
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView iv_profile_image;
        private TextView tv_name, tv_roll_no, tv_class,tv_admin_no;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_class = itemView.findViewById(R.id.tv_class);
        }
    }
}
