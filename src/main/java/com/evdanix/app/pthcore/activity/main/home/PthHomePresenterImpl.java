/*
 * Holds the sku and userEyes values read from the home fragment's arguments and builds the page
 * list from them.
 */
package com.evdanix.app.pthcore.activity.main.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthcore.activity.main.prime.PthPrimeFragment;

import java.util.ArrayList;
import java.util.List;

public class PthHomePresenterImpl implements PthHomeContract.PthHomePresenter {

    private PthHomeContract.PthHomeView view;
    private int sku = BaseConfig.bufferSize;
    private boolean userEyes = false;

    public PthHomePresenterImpl(PthHomeContract.PthHomeView view) {
        this.view = view;
        // Registers itself with the view so the view holds this presenter right after
        // construction.
        this.view.setPresenter(this);
    }

    @Override
    public void reload() {
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // A null bundle leaves BaseConfig.bufferSize and false in place; a bundle missing a key
        // falls back to the same defaults.
        if (arguments != null) {
            userEyes = arguments.getBoolean("userEyes", false);
            sku = arguments.getInt("sku", BaseConfig.bufferSize);
        }
    }


    @Override
    public List<Fragment> getFragments() {
        // Each call builds a new list holding one new PthPrimeFragment for the current sku.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PthPrimeFragment.newInstance(sku));
        return fragments;
    }

    @Override
    public boolean isUserEyes() {
        return userEyes;
    }
}
