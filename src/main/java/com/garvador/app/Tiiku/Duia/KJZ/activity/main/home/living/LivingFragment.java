/*
 * Declares a fragment bound to the fragment_living layout through @EFragment, with no behaviour of
 * its own.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.living;

import androidx.fragment.app.Fragment;

import com.evdanix.jsssx.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import org.androidannotations.annotations.EFragment;

@NBSInstrumented
@EFragment(R.layout.fragment_living)
public class LivingFragment extends Fragment {
    public LivingFragment() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Returns the LivingFragment_ subclass, because it is the class that inflates the layout.
     */
    public static LivingFragment_ newInstance(){
        return new LivingFragment_();
    }

}
