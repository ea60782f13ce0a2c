/*
 * Feeds a list of country names and numbers in which section header rows are entries whose name
 * contains a fixed marker string. getView styles each row by that marker: items get a 45dp row
 * showing the number, and headers get a 30dp row with the marker stripped and the number hidden.
 * The SectionIndexer part offers 27 fixed labels and maps a label to its header row, while every
 * position reports section 0.
 */
package country.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.user.helper.CountryHelper;

import java.util.List;

import util.SafeArrays;
import util.SafeLists;

public class CountryListAdapter extends BaseAdapter implements SectionIndexer {
    public LayoutInflater inflater;
    public float density;
    public List<CountryHelper.CountryInfo> countries;

	public CountryListAdapter(Context context, List<CountryHelper.CountryInfo> countries ) {
        super();

        inflater = LayoutInflater.from(context);
        this.countries = countries;
        density = context.getResources().getDisplayMetrics().density;
	}
	
	public boolean isSectionHeader(int position) {
		CountryHelper.CountryInfo info = SafeLists.get(countries, position, null);
		// A row is a header when its name carries the marker. position must address an existing
		// entry.
		return info.name.contains("-----123---321-----");
	}
	
	@Override
	public int getCount() {
		return countries == null ? 0 : countries.size();
	}

	@Override
    public Object getItem(int position) {
		if(countries==null)return  null;
		
		return SafeLists.get(countries, position, null);
	}

	@Override
    public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section 0 is the first label and maps to the top of the list.
		if(section==0)return 0;
		
		// The label's first character is compared with each header's first character through
		// CountryHelper.isSameSection, scanning from the last row down to row 1. For example,
		// section 2 yields label "B".
		String marker = (String) SafeArrays.getObject(getSections(), section, null);
		char markerChar =marker.charAt(0);
		
		// 从后往前找该分组的标题项
		for (int pos=getCount()-1; pos>0; pos--) {
			CountryHelper.CountryInfo info = SafeLists.get(countries, pos, null);
			if(info.name.contains("-----123---321-----") 
					&& CountryHelper.isSameSection(markerChar, info.name.charAt(0)))
				return pos;
		}
		
		// When no matching header is found, position 0 is returned.
		return 0;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		// The labels are the first character of sectionChars followed by A to Z, 27 in all, built
		// anew on each call.
		String []array = new String[27];
		String sectionChars = "\u5e38ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		for(int i=0; i< 27; i++){
			SafeArrays.setObject(array, i, String.valueOf(sectionChars.charAt(i)));
		}
		return array;
		
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView  =  inflater.inflate(R.layout.hyzs_ua_item_country, parent, false);
		}
		 TextView tvName = (TextView) convertView.findViewById(R.id.ua_item_country_name);
	     TextView tvNumber = (TextView) convertView.findViewById(R.id.ua_item_country_number);
	     
		CountryHelper.CountryInfo info = SafeLists.get(countries, position, null);
		
		if(!info.name.contains("-----123---321-----")){
			// Sizes are in dp and are scaled by the density read in the constructor. At density 2
			// this row gets 36px side padding and a height of 90px.
			int padding = (int) (18 * density);
			convertView.setPadding(padding, 0, padding, 0);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));
			convertView.setBackgroundResource(R.drawable.hyzs_ua_selector_list_item);

			tvName.setText(info.name);
			tvName.setTextColor(0xff333333);
			tvName.setTextSize(16);

			tvNumber.setVisibility(View.VISIBLE);
			tvNumber.setTextSize(16);
			tvNumber.setText(info.number);
		}else {
			int padding = (int) (17 * density);
			convertView.setPadding(padding, 0, padding, 0);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * density)));
			convertView.setBackgroundColor(0xfff6f6f6);

			// The marker is removed so only the heading text shows.
			tvName.setText(info.name.replace("-----123---321-----", ""));
			tvName.setTextColor(0xff767676);

             tvNumber.setVisibility(View.GONE);
		}

		return convertView;
	}
	

}
