package com.beldarex.PhotoMaker3D;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beldarex.PhotoMaker3D.PIP.PipFragment;

/**
 * Hosts the PIP editor. PipFragment reads the photo path from this activity's "pip_image" extra.
 */
public class FragmentClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_class);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.activity_fragment_class, new PipFragment())
                    .commit();
        }
    }
}
