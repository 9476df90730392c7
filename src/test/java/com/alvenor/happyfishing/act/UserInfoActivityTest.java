/*
 * Exercises the profile screen: it is reached from the wallet page of ZONG, shows nickname, phone
 * and VIP expiry, and changes the avatar through a photo popup. The pick path gets the cropped
 * bitmap back in the result. The screen writes it to temp.jpg in the files directory and uploads
 * it, and the new head image URL serves the same bytes. The camera path needs MediaProvider set up
 * first, so that the screen can get a content Uri for its output file; that crop is then
 * cancelled. The head image URL in APPVAR.userInfo is compared before and after to show what
 * changed.
 */
package com.alvenor.happyfishing.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.alvenor.happyfishing.AppTestBase;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.tool.APPVAR;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserInfoActivityTest extends AppTestBase {

	/**
	 * Prefix for the app's intent actions; the class name is appended, as in ACT + "LOGIN".
	 */
	private static final String ACT = "com.alvenor.happyfishing.act.";

	/** J29: from the wallet, the profile shows; a picked and cropped avatar is saved, uploaded and served as the user's head image. */
	@Test
	public void profileAndAvatarUpload() throws Exception {
		login("13800000001", "123456");
		String oldUrl = APPVAR.userInfo.getHeadImageUrl();
		// Page 3 of ZONG holds the wallet row that opens the profile.
		Activity zong = open(new Intent(ACT + "ZONG").putExtra("frags", 3));
		click(zong, R.id.lin_mywallet_userinfo);
		UserInfoActivity info = next(zong);
		assertEquals("老钓手", text(info, R.id.tv_userinfo_nickname));
		assertEquals("13800000001", text(info, R.id.tv_userinfo_phone));
		assertEquals(View.VISIBLE, info.findViewById(R.id.lin_userinfo_vip).getVisibility());
		// The seeded membership ends ten days after today, compared as an ISO date string such as
		// 2030-01-11.
		assertEquals(LocalDate.now().plusDays(10).toString(), text(info, R.id.tv_userinfo_vipDate));

		click(info, R.id.lin_userinfo_img);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.pick_tv).performClick();
		// Picking an option closes the popup before the pick intent is started.
		assertFalse(pop.isShowing());
		Intent pick = nextIntent(info);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// crop is sent as the String "true", while return-data is a boolean; the crop comes back
		// in the "data" extra.
		assertEquals("true", pick.getStringExtra("crop"));
		assertTrue(pick.getBooleanExtra("return-data", false));

		Bitmap cropped = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.rgb(30, 120, 200));
		// A solid 80x80 bitmap is returned as the crop result, which starts the save and the
		// upload.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// Both conditions must hold, the success toast and a changed URL in userInfo, before the
		// file and the URL are compared.
		waitFor("upload", () -> "上传成功".equals(toast()) && !oldUrl.equals(APPVAR.userInfo.getHeadImageUrl()));
		String url = APPVAR.userInfo.getHeadImageUrl();
		assertNotEquals(oldUrl, url);
		// The bytes served at the new URL must equal the saved temp.jpg exactly.
		byte[] saved = Files.readAllBytes(new File(info.getFilesDir(), "temp.jpg").toPath());
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(saved, in.readAllBytes());
		}

		APPVAR.isLogin = false;
		// A fresh login returns the new URL, so the server kept it.
		login("13800000001", "123456");
		assertEquals(url, APPVAR.userInfo.getHeadImageUrl());
	}

	/** J29: logged out it opens login in its place; a non-member has no VIP row; the rows open NICKNAME and PHONE; a camera shot goes to the crop app, and a cancelled crop changes nothing. */
	@Test
	public void rowsAndCancelledCrop() {
		// Logged out, the screen starts LOGIN and finishes itself.
		UserInfoActivity out = open(ACT + "USERINFO");
		assertEquals(ACT + "LOGIN", nextIntent(out).getAction());
		assertTrue(out.isFinishing());

		login("13900000002", "123456");
		UserInfoActivity info = open(ACT + "USERINFO");
		// This account is not a member, so the VIP row is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.lin_userinfo_vip).getVisibility());
		click(info, R.id.lin_userinfo_nickname);
		assertEquals(ACT + "NICKNAME", nextIntent(info).getAction());
		click(info, R.id.lin_userinfo_userphone);
		assertEquals(ACT + "PHONE", nextIntent(info).getAction());

		String url = APPVAR.userInfo.getHeadImageUrl();
		// The provider is registered under the "media" authority before the camera option is
		// tapped, because that path asks it for the output Uri.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		click(info, R.id.lin_userinfo_img);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.camera_tv).performClick();
		Intent camera = nextIntent(info);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File shot = new File(Environment.getExternalStorageDirectory(), "temp/imgTemp.jpg");
		// The camera option has created temp/imgTemp.jpg in external storage before the camera
		// starts.
		assertTrue(shot.exists());
		// EXTRA_OUTPUT must equal the Uri that MediaProvider builds from the file's absolute path,
		// which is the one call returns.
		assertEquals(MediaProvider.uri(shot.getAbsolutePath()), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The camera result carries no data; the crop then starts on the file Uri of the shot.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextIntent(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(shot), crop.getData());
		// A cancelled crop leaves no temp.jpg, and the head image URL is unchanged.
		shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, null);
		assertFalse(new File(info.getFilesDir(), "temp.jpg").exists());
		assertEquals(url, APPVAR.userInfo.getHeadImageUrl());
	}

	/** The device's media provider: the system hands it the camera's output file and gives the camera a content Uri for it. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Puts the path in as a query parameter, so the test and call build equal Uris from the
		 * same path.
		 */
		static Uri uri(String path) {
			return Uri.parse("content://media/external/file").buildUpon().appendQueryParameter("path", path).build();
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, uri(arg));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets setupContentProvider register the provider.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// This method and the ones below do nothing: each returns null or 0.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
