/*
 * Shows a screen of fifteen book buttons, each paired with a share icon. Tapping a button copies
 * the matching PDF from the app's bundled assets into the private files directory on a ReadRequest
 * background task, then opens it in a PDF viewer. Tapping the icon copies the same asset on the UI
 * thread and passes it to Utility.shareFile, using the button's label as the title. Both paths
 * share the asset-to-file copy and the copyFile loop. mActivity, set in onAttach, supplies the
 * context for every asset, file and loader call. The AdView banner is loaded once when the view is
 * built, then paused, resumed and destroyed along with the fragment.
 */
package com.telvora.zakirnaik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ui.navigationcontroller.UIBaseFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BookViewController extends UIBaseFragment {
	
	/**
	 * Stays null until onCreateView inflates the layout, which is why every lifecycle method
	 * checks it before use.
	 */
	private AdView mAdView;
	
	/**
	 * Assigned in onAttach and used by every copy, share and loader call, so those need the
	 * fragment to be attached first.
	 */
	Activity mActivity;
	/**
	 * The label of button N also serves as the share title for icon N, so the two fields of each
	 * pair must refer to the same book.
	 */
	Button book1Btn, book2Btn, book3Btn, book4Btn, book5Btn;
	Button book6Btn, book7Btn, book8Btn, book9Btn, book10Btn;
	Button book11Btn, book12Btn, book13Btn, book14Btn, book15Btn;
	ImageView shareImg, shareImg2, shareImg3, shareImg4, shareImg5, shareImg6, shareImg7, shareImg8;
	ImageView shareImg9, shareImg10, shareImg11, shareImg12, shareImg13, shareImg14, shareImg15;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and wired only when the base class returns null. A non-null view
		// is returned unchanged, with no new lookups, listeners or ad request.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (v == null) {
			v =	inflateView(inflater, R.layout.books_view_controller, container, false);
			book1Btn = (Button) v.findViewById(R.id.book1Btn);
			book2Btn = (Button) v.findViewById(R.id.book2Btn);
			book3Btn = (Button) v.findViewById(R.id.book3Btn);
			book4Btn = (Button) v.findViewById(R.id.book4Btn);
			book5Btn = (Button) v.findViewById(R.id.book5Btn);
			book6Btn = (Button) v.findViewById(R.id.book6Btn);
			book7Btn = (Button) v.findViewById(R.id.book7Btn);
			book8Btn = (Button) v.findViewById(R.id.book8Btn);
			book9Btn = (Button) v.findViewById(R.id.book9Btn);
			book10Btn = (Button) v.findViewById(R.id.book10Btn);
			book11Btn = (Button) v.findViewById(R.id.book11Btn);
			book12Btn = (Button) v.findViewById(R.id.book12Btn);
			book13Btn = (Button) v.findViewById(R.id.book13Btn);
			book14Btn = (Button) v.findViewById(R.id.book14Btn);
			book15Btn = (Button) v.findViewById(R.id.book15Btn);
			
			
			shareImg = (ImageView) v.findViewById(R.id.shareImg);
			shareImg2 = (ImageView) v.findViewById(R.id.shareImg2);
			shareImg3 = (ImageView) v.findViewById(R.id.shareImg3);
			shareImg4 = (ImageView) v.findViewById(R.id.shareImg4);
			shareImg5 = (ImageView) v.findViewById(R.id.shareImg5);
			shareImg6 = (ImageView) v.findViewById(R.id.shareImg6);
			shareImg7 = (ImageView) v.findViewById(R.id.shareImg7);
			shareImg8 = (ImageView) v.findViewById(R.id.shareImg8);
			shareImg9 = (ImageView) v.findViewById(R.id.shareImg9);
			shareImg10 = (ImageView) v.findViewById(R.id.shareImg10);
			shareImg11 = (ImageView) v.findViewById(R.id.shareImg11);
			shareImg12 = (ImageView) v.findViewById(R.id.shareImg12);
			shareImg13 = (ImageView) v.findViewById(R.id.shareImg13);
			shareImg14 = (ImageView) v.findViewById(R.id.shareImg14);
			shareImg15 = (ImageView) v.findViewById(R.id.shareImg15);
			
			// Must run after all thirty lookups because it dereferences every field. An ID missing
			// from the layout leaves a null field and throws here.
			initControls();			
			
	        mAdView = (AdView) v.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        // The ad request is sent before the connectivity check, so when Utility.isConnected
	        // returns false the banner is only hidden, not skipped.
	        mAdView.loadAd(adRequest);
	        
	        if (!Utility.isConnected(mActivity)) {
	        	mAdView.setVisibility(View.GONE);
			}
		}
		return v;
	}
	
	@Override
	public void onLoadContent(Bundle savedInstanceState) {
		super.onLoadContent(savedInstanceState);
		initContext();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initContext() {
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resumes the ad paused in onPause, keeping the two calls paired.
		if (mAdView != null) {
			mAdView.resume();
		}
		// Hides the navigation menu each time this screen returns to the front. The cast requires
		// the controller to be an AppNavigationController.
		if (getNavigationController() != null) {
			((AppNavigationController)getNavigationController()).showMenu(false);
		}
	}
	
	@Override
    public void onDestroy() {  
		super.onDestroy();
        // Releases the ad view once the fragment is destroyed. The null check covers a fragment
        // destroyed before onCreateView built the view.
        if (mAdView != null) {
          mAdView.destroy();
        }
    }
	
	/**
	 * Wires thirty listeners. Share icon N calls shareBookAssets with an asset name and button N's
	 * label, and button N starts ReadRequest with the same asset name. A new ReadRequest is
	 * created per click because an AsyncTask instance can execute only once.
	 */
	private void initControls() {
		
		shareImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, tapping shareImg copies qms.pdf and shares it under whatever text
				// book1Btn shows at that moment.
				shareBookAssets("qms.pdf", book1Btn.getText().toString());
			}
		});
		
		shareImg2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("en_common_questions.pdf", book2Btn.getText().toString());
			}
		});
		
		shareImg3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Concept-of-God-in-Major-Religions.pdf", book3Btn.getText().toString());
			}
		});
		
		shareImg4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Islam-and-Terrorism.pdf", book4Btn.getText().toString());
			}
		});
		
		shareImg5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Existence-of-God-by-Zakir-Naik.pdf", book5Btn.getText().toString());
			}
		});
		
		shareImg6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Transcript-of-Vegetarianism-in-Religion-Debate.pdf", book6Btn.getText().toString());
			}
		});
		
		shareImg7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("womens-right-in-islam.pdf", book7Btn.getText().toString());
			}
		});
		
		shareImg8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("universal-borther-hood.pdf", book8Btn.getText().toString());
			}
		});
		
		shareImg9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("focusonislam.pdf", book9Btn.getText().toString());
			}
		});
		
		shareImg10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Quran-Uses-we-for-AllahFAQ.pdf", book10Btn.getText().toString());
			}
		});
		
		shareImg11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This asset name contains a space and a period. It is passed unchanged both to
				// assetManager.open and as the output file name.
				shareBookAssets("Author-of-Quran-Doesnt-Know-MathematicsFAQ-By-Dr. Zakir Naik.pdf", book11Btn.getText().toString());
			}
		});
		
		shareImg12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Allah-is-the-Lord-of-Two-Easts-and-Two-WestsFAQ-by-Dr-Zakir-Naik.pdf", book12Btn.getText().toString());
			}
		});
		
		shareImg13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Meaning-of-Alif-Laam-MeemFAQ-by-Dr-Zakir-Naik.pdf", book13Btn.getText().toString());
			}
		});
		
		shareImg14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("Hoor-ie-Beautiful-MaidensFAQ-by-Zakir-Naik.pdf", book14Btn.getText().toString());
			}
		});
		
		shareImg15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBookAssets("WhichSchoolofThought.pdf", book15Btn.getText().toString());
			}
		});
		
		// The asset names here must match those in the share listeners above, book for book, or
		// the button and its icon will act on different files.
		book1Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("qms.pdf");
			}
		});
		
		book2Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("en_common_questions.pdf");
			}
		});
		
		book3Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Concept-of-God-in-Major-Religions.pdf");
			}
		});
		
		book4Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Islam-and-Terrorism.pdf");
			}
		});
		
		book5Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Existence-of-God-by-Zakir-Naik.pdf");
			}
		});
		
		book6Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Transcript-of-Vegetarianism-in-Religion-Debate.pdf");
			}
		});
		
		book7Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("womens-right-in-islam.pdf");
			}
		});
		
		book8Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("universal-borther-hood.pdf");
			}
		});
		
		book9Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("focusonislam.pdf");
			}
		});
		
		book10Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Quran-Uses-we-for-AllahFAQ.pdf");
			}
		});
		
		book11Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Author-of-Quran-Doesnt-Know-MathematicsFAQ-By-Dr. Zakir Naik.pdf");
			}
		});
		
		book12Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Allah-is-the-Lord-of-Two-Easts-and-Two-WestsFAQ-by-Dr-Zakir-Naik.pdf");
			}
		});
		
		book13Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Meaning-of-Alif-Laam-MeemFAQ-by-Dr-Zakir-Naik.pdf");
			}
		});
		
		book14Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("Hoor-ie-Beautiful-MaidensFAQ-by-Zakir-Naik.pdf");
			}
		});
		
		book15Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReadRequest().execute("WhichSchoolofThought.pdf");
			}
		});
	}
	
	/**
	 * Runs on the UI thread inside the click handler, so the whole copy finishes before sharing
	 * starts. Any exception during the copy is logged, and Utility.shareFile is still called.
	 */
	private void shareBookAssets(String bookname, String title) {
		AssetManager assetManager = mActivity.getApplicationContext().getAssets();
		
		// The File is used only for its name. openFileOutput writes to that same name inside the
		// files directory.
		File file = new File(mActivity.getApplicationContext().getFilesDir(), bookname);
		try {
			InputStream in = assetManager.open(bookname);
			// MODE_PRIVATE opens the file for overwrite, so an earlier copy of the same book is
			// replaced rather than appended to.
			OutputStream out = mActivity.getApplicationContext().openFileOutput(file.getName(), Context.MODE_PRIVATE);

			copyFile(in, out);
			in.close();
			
			// write the output file
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
		
		Utility.shareFile(mActivity, bookname, title);
	}
	
	/**
	 * Runs on ReadRequest's worker thread, covering both the copy and the startActivity call
	 * below.
	 */
	private void copyReadAssets(String bookname) {
		AssetManager assetManager = mActivity.getApplicationContext().getAssets();

		File file = new File(mActivity.getApplicationContext().getFilesDir(), bookname);
		try {
			InputStream in = assetManager.open(bookname);
			OutputStream out = mActivity.getApplicationContext().openFileOutput(file.getName(), Context.MODE_PRIVATE);

			copyFile(in, out);
			in.close();
			
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);       
		// BookProvider serves the file that openFileOutput wrote, the files directory plus bookname,
		// to the viewer that this intent grants it to.
		intent.setDataAndType(BookProvider.uriFor(mActivity, bookname), "application/pdf");        
		// The grant lets the receiving viewer read the content URI without holding any permission
		// on this app's files.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		// With no activity able to handle application/pdf, this throws ActivityNotFoundException.
		// The exception reaches the catch in doInBackground and is logged.
		startActivity(intent); 
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Only `read` bytes are written each pass,
	 * so a 2500-byte asset is written as 1024, 1024 and 452 bytes. Neither stream is closed here;
	 * the callers close them.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
	
	/**
	 * An inner class, so it can reach mActivity and copyReadAssets. onPreExecute shows the loader
	 * on the UI thread, doInBackground copies and opens the book, and onPostExecute hides the
	 * loader.
	 */
	public class ReadRequest extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.showLoader(mActivity, "Loading...Please wait");
		}

		protected String doInBackground(String... params) {
			// Only the first argument is read; each click passes exactly one asset name.
			String bookname = params[0];
			try {
				// Errors are caught and logged so that onPostExecute always runs and the loader is
				// always hidden.
				copyReadAssets(bookname);
			} catch (Exception e) {
				Log.e("tag", "Could not open " + bookname, e);
			}
			// onPostExecute ignores this value and only hides the loader.
			return "";
		}

		protected void onPostExecute(String result) {
			Utility.hideLoader();
		}
	}

}
