/*
 * Builds a hiring screen for a job type passed in the arguments. The title and message are looked
 * up by that type, while the name, the image and the count in the message always come from the
 * current coach.
 */
package com.fennenex.core.hireemployee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

/**
 * Hiring an employee for a job ("tipo"; 1 is the coach): the one in the job now and what a better
 * one would bring.
 */
public class HireEmployee extends CommonFragment {
    private static final String TYPE = "tipo";

    /**
     * Use this factory, not the constructor: onCreateView reads the type from the arguments, which
     * are otherwise null.
     */
    public static HireEmployee newInstance(int type) {
        HireEmployee hireEmployee = new HireEmployee();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        hireEmployee.setArguments(bundle);
        return hireEmployee;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hire_employee, container, false);
        // Type 1 reads "titulo_1" and "mensaje_1" from the "contratar" texts; the message's "$$$"
        // gets the coach's getHuecosMejora count.
        int type = getArguments().getInt(TYPE);
        // The cast requires the coach to be a CoachEmployee; any other kind throws
        // ClassCastException.
        CoachEmployee coach = (CoachEmployee) employeeManager.getCoach();
        ((TextView) view.findViewById(R.id.hire_employee_tv_titulo)).setText(Lang.get("contratar", "titulo_" + type));
        ((TextView) view.findViewById(R.id.hire_employee_tv_nombre)).setText(coach.getNombre());
        ((TextView) view.findViewById(R.id.hire_employee_tv_mensaje)).setText(
                Lang.get("contratar", "mensaje_" + type).replace("$$$", "" + coach.getHabilidades().getHuecosMejora()));
        ImageDownloaderProvider.get().setImageMainSectionEmployee((ImageView) view.findViewById(R.id.hire_employee_iv_empleado), coach);
        return view;
    }
}
