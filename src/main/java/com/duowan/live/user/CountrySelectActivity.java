/*
 * Builds the country list in code, without a layout file, and closes with the tapped country as
 * the result. The list is a fast-scroll ListView over CountryHelper's countries. Taps on section
 * header rows are ignored, so only real countries come back.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.live.user.helper.CountryHelper;

import country.picker.CountryListAdapter;

/**
 * Picks the country of a phone number: a tap on a country returns it as "country_info"
 * (a CountryHelper.CountryInfo) with RESULT_OK; back returns nothing.
 */
public class CountrySelectActivity extends Activity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CountrySelectActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CountryListAdapter adapter = new CountryListAdapter(this, CountryHelper.getCountries());
        ListView listView = new ListView(this);
        listView.setFastScrollEnabled(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows hold the section letter plus the marker and an empty code, so
                // returning one would give the caller a country with no calling code.
                if (adapter.isSectionHeader(position)) {
                    return;
                }
                Intent data = new Intent();
                // getItem returns Object, hence the cast; CountryInfo is Serializable, so it
                // travels as a Serializable extra.
                data.putExtra("country_info", (CountryHelper.CountryInfo) adapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
