/*
 * Feeds an ExpandableListView with one group row per person of an event and one child row per
 * receipt or trip discount of that person. The constructor, getGroup, getChild and the three
 * attach methods reload the saved GestoreSpese through GestoreFiles and look the event up again by
 * name, replacing the shared fields g, ev and elencoPersone each time. Group rows hold a checkbox
 * that enables a seekbar for a person's global percentage, and child rows hold a seekbar for one
 * entry's percentage. Listeners change ev and then write g back with aggiornaFilePercentualiChild;
 * when the event refuses the change, the bar is reset to 100 and a toast is shown.
 */
package com.developer.calcolatorespese;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter{

	public Context mycontext;
	public ArrayList<Persona> elencoPersone;
	public Evento ev;
	public GestoreSpese g;
	public ExpandableListView exp;
	/**
	 * Collects each group row inflated by getGroupView; entries are only ever added.
	 */
	public ArrayList<View> listaView=new ArrayList<View>();
	
	
	public ExpandableListAdapter(Context ctx,ArrayList<Persona> e,Evento eve,GestoreSpese g2,ExpandableListView exp){

		mycontext=ctx;
		elencoPersone=e;
		ev=eve;
		GestoreFiles gf=new GestoreFiles(mycontext);
		g=gf.getInfo();
		ev=g.getEvento(ev.getNome());
		elencoPersone=ev.elencoPersone;
		this.exp=exp;
		
	}
	
	@Override
	public int getGroupCount() {
		return elencoPersone.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child positions index into Somma_sconti.elencoStringhe, which getChild builds from these
		// same two lists, receipts plus trips.
		Persona p=elencoPersone.get(groupPosition);
		return p.elencoScontiScontrini.size()+p.elencoScontiViaggi.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		GestoreFiles gf=new GestoreFiles(mycontext);
		g=gf.getInfo();
		ev=g.getEvento(ev.getNome());
		elencoPersone=ev.elencoPersone;
		Persona p=elencoPersone.get(groupPosition);
		
		// This string is both the header text and the person name passed to the percentage
		// setters.
		return p.toString();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		GestoreFiles gf=new GestoreFiles(mycontext);
		g=gf.getInfo();
		ev=g.getEvento(ev.getNome());
		elencoPersone=ev.elencoPersone;
		Persona p=elencoPersone.get(groupPosition);
		Somma_sconti Elencotot=new Somma_sconti(p.elencoScontiScontrini,p.elencoScontiViaggi);
		
		// The returned string has the form "text/&percentage" that getChildView splits.
		return Elencotot.elencoStringhe.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, and a position can point to another person after a reload, so
		// ids are reported as unstable.
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View vv;
		
		// A recycled row is reused only when its header already shows this person's name.
		// Otherwise a new row is inflated, because the old row's listeners captured another
		// person's name and group position.
		if (convertView == null) {
			final String nomeP=(String) this.getGroup(groupPosition);
	        LayoutInflater infalInflater = (LayoutInflater) this.mycontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = infalInflater.inflate(R.layout.list_group, null);
	        
	        final SeekBar seekbar = (SeekBar) convertView.findViewById(R.id.seekBar1);
	        final TextView textview=(TextView) convertView.findViewById(R.id.textView1);
       	    TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        	final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkBox1);
        	// groupPosition is captured so that ticking the box collapses this group.
        	attachCheckListener(checkbox, seekbar, nomeP, groupPosition, exp);
        	lblListHeader.setTypeface(null, Typeface.BOLD);
        	lblListHeader.setText(nomeP);
            attachProgressUpdatedListenerGroup(seekbar,textview,nomeP,checkbox);
            // The listener is attached before setProgress(100), so onProgressChanged sets the
            // label to "100%". The bar stays disabled until the box is ticked.
            seekbar.setEnabled(false);
            seekbar.setProgress(100);
			
            this.listaView.add(convertView);
            vv=convertView;
		}else{
			TextView t = (TextView) convertView.findViewById(R.id.lblListHeader);
			String nomePrecedente=t.getText().toString();
			if(nomePrecedente.compareTo(this.getGroup(groupPosition).toString())!=0){
				
				final String nomeP=(String) this.getGroup(groupPosition);
		        LayoutInflater infalInflater = (LayoutInflater) this.mycontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       convertView = infalInflater.inflate(R.layout.list_group, null);
		        
		       final SeekBar seekbar = (SeekBar) convertView.findViewById(R.id.seekBar1);
		       final TextView textview=(TextView) convertView.findViewById(R.id.textView1);
	       	    TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
	        	final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkBox1);
	        	attachCheckListener(checkbox, seekbar, nomeP, groupPosition, exp);
	        	lblListHeader.setTypeface(null, Typeface.BOLD);
	        	lblListHeader.setText(nomeP);
	            attachProgressUpdatedListenerGroup(seekbar,textview,nomeP,checkbox);
	            seekbar.setEnabled(false);
	            seekbar.setProgress(100);
				
	            this.listaView.add(convertView);
	            vv=convertView;
			}else{
				vv=convertView;
			}
			
		}
		
		return vv;
	}

	/**
	 * Unchecking only disables the bar; the stored percentage is left unchanged. Checking enables
	 * it and applies the current progress at once as nomeP's global percentage. Either way the
	 * group is collapsed afterwards, so its child rows are inflated again with the new values on
	 * the next expand.
	 */
	private void attachCheckListener(final CheckBox checkbox,final SeekBar sk,final String nomeP,final int pos,final ExpandableListView ex){
		
		GestoreFiles gf=new GestoreFiles(this.mycontext);
		g=gf.getInfo();
		ev=g.getEvento(ev.getNome());
		elencoPersone=ev.elencoPersone;
		final GestoreFiles gf_final=gf;
		final String nomePersonaDaScontare=nomeP;
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			final Context myc=mycontext;
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
				

					sk.setEnabled(false);
				}
				else{
					sk.setEnabled(true);
					// ev and g are read from the fields at click time. Both are reassigned
					// together on each reload, so the event that gets changed is always the one
					// belonging to the g being saved.
					if(ev.setPercentualeGlobale(nomePersonaDaScontare, sk.getProgress()))
						gf_final.aggiornaFilePercentualiChild(g);
					else{
						Toast.makeText(myc, myc.getString(R.string.Impossibile_to_edit_global_discount), Toast.LENGTH_SHORT).show();
						sk.setProgress(100);
					}
					ex.collapseGroup(pos);
						
				}
				
			}
		});
	
	}
	
	/**
	 * The label follows every progress change. The value is saved only when a drag ends and only
	 * while the checkbox is ticked.
	 */
	private void attachProgressUpdatedListenerGroup(final SeekBar seekbar,final TextView d,final String nom,final CheckBox ch){
		GestoreFiles gf=new GestoreFiles(this.mycontext);
		g=gf.getInfo();
		ev=g.getEvento(ev.getNome());
		elencoPersone=ev.elencoPersone;
		final String nomePersonaDaScontare=nom;
		final SeekBar sk=seekbar;
		final CheckBox cb=ch;
		final GestoreFiles gf_final=gf;
		final Context myc=this.mycontext;
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(cb.isChecked()){
					if(ev.setPercentualeGlobale(nomePersonaDaScontare, sk.getProgress()))
						gf_final.aggiornaFilePercentualiChild(g);
					else{
						Toast.makeText(myc, myc.getString(R.string.Impossibile_to_edit_global_discount), Toast.LENGTH_SHORT).show();
						sk.setProgress(100);
					}
				}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// For example, progress 40 shows "40%".
				d.setText(""+seekBar.getProgress()+"%");
				
			}
		});
		
	}
	
	/**
	 * A drop to 100 is always applied. Any lower value first needs possoSettarePercentuale for
	 * this person and entry text. If that refuses, the bar is set back to 100, which through
	 * onProgressChanged also turns the label back to "100%".
	 */
	private void attachProgressUpdatedListenerChild(final SeekBar seekbar,final TextView t,final String nomeP,final String testo){
		GestoreFiles gf=new GestoreFiles(this.mycontext);
		g=gf.getInfo();
		ev=g.getEvento(ev.getNome());
		elencoPersone=ev.elencoPersone;
		final TextView d=t;
		final String nomePersonaDaScontare=nomeP;
		final String txt=testo;
		final GestoreFiles gf_final=gf;
		final Context myc=mycontext;
		
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(seekBar.getProgress()==100){
					ev.setPercentualePersonaChild(nomePersonaDaScontare, seekBar.getProgress(), txt,g);
					gf_final.aggiornaFilePercentualiChild(g);
				}else{
					if(ev.possoSettarePercentuale(nomePersonaDaScontare, txt)){
								ev.setPercentualePersonaChild(nomePersonaDaScontare, seekBar.getProgress(), txt,g);
								gf_final.aggiornaFilePercentualiChild(g);
					}else{
						seekBar.setProgress(100);
						Toast.makeText(myc, myc.getString(R.string.Impossible_to_edit_discount), Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				d.setText(""+seekBar.getProgress()+"%");
				
			}
		});
		
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		// getChild and getGroup each reload the saved data, so building one child row reads
		// storage twice.
		final String childText = (String) getChild(groupPosition, childPosition);
		final String nomeP=(String) this.getGroup(groupPosition);
        LayoutInflater infalInflater = (LayoutInflater) this.mycontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// convertView is ignored and a new row is always inflated, so each row's listener is
        	// bound only to this entry.
        	convertView = infalInflater.inflate(R.layout.list_item, null);
        	TextView textview=(TextView) convertView.findViewById(R.id.textView1);
       TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        final SeekBar seekbar=(SeekBar) convertView.findViewById(R.id.seekBar1);
   	   // each child string is "text/&percentage"; the text may hold '/' or '&' itself
   	   int separatore=childText.lastIndexOf("/&");
   	   // A string without "/&" gives -1 here, and substring then throws.
   	   String testo=childText.substring(0,separatore);
   	   attachProgressUpdatedListenerChild(seekbar,textview,nomeP,testo);
   	   txtListChild.setText(testo);
       // For "Pizza/&75.0", separatore is 5, testo is "Pizza", perc is "75.0" and the bar gets 75.
       // The cast drops fractions, so 33.9 becomes 33.
       String perc=childText.substring(separatore+2);
       int percentuale=(int)Double.parseDouble(perc);
       // setProgress fires onProgressChanged but not onStopTrackingTouch, so filling the row never
       // saves anything.
       seekbar.setProgress(percentuale);
       textview.setText(""+percentuale+"%");
        return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; changes go only through each row's seekbar.
		return false;
	}

}
