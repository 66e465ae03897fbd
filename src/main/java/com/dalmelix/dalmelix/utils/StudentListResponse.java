package com.dalmelix.dalmelix.utils;

import android.content.Context;

import com.dalmelix.dalmelix.models.StudentsModel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The students of the saved "list_response" (the LOAD_STUDENTDETAILSFORREG reply), its "result"
 * array in order. Nothing saved gives no students.
 */
public class StudentListResponse {
    private ArrayList<StudentsModel> studentsModels = new ArrayList<>();

    public StudentListResponse(Context context) {
        String listResponse = PreferenceHelper.getFromPreference(context, "list_response", "");
        if (Utils.isEmpty(listResponse)) {
            return;
        }
        try {
            JSONArray result = new JSONObject(listResponse).getJSONArray("result");
            Gson gson = new Gson();
            for (int i = 0; i < result.length(); i++) {
                studentsModels.add(gson.fromJson(result.get(i).toString(), StudentsModel.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getArraySize() {
        return studentsModels.size();
    }

    /**
     * The index of the student with this OS_IdNo, 0 when none has it.
     */
    public int getPosition(String osIdNo) {
        for (int i = 0; i < studentsModels.size(); i++) {
            if (studentsModels.get(i).getOSIdNo() != null && studentsModels.get(i).getOSIdNo().equals(osIdNo)) {
                return i;
            }
        }
        return 0;
    }

    public StudentsModel getData(int position) {
        return studentsModels.get(position);
    }
}
