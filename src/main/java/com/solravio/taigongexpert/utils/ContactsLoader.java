/*
 * Builds a flat list of phone contacts from the Contacts provider. loadContacts walks every
 * contact and skips those with no phone number. For each remaining contact it reads the name and
 * photo once and then makes one ContactsBean per phone number, all sharing that name, photo and
 * index letter. queryContactData and loadContactPhoto each run a per-contact query on the Data
 * table, filtered by contact id and MIME type.
 */
package com.solravio.taigongexpert.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsLoader {
    /**
     * Decodes the photo blob of the first photo row. When there is no row or the blob is empty, it
     * decodes the given drawable resource instead.
     */
    private static Bitmap loadContactPhoto(Context context, String contactId, int defaultIconId) {
        byte[] data = null;
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"data15"}, "contact_id=? AND mimetype='vnd.android.cursor.item/photo'", new String[]{String.valueOf(contactId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            data = cursor.getBlob(cursor.getColumnIndex("data15"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return (data == null || data.length == 0) ? BitmapFactory.decodeResource(context.getResources(), defaultIconId) : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Returns the non-empty data1 values in cursor order, or an empty list when the cursor is null
     * or has no rows.
     */
    private static List<String> queryContactData(ContentResolver contentResolver, String contactId, String mimetype) {
        List<String> dataList = new ArrayList();
        Cursor dataCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"data1"}, "contact_id=? AND mimetype='" + mimetype + "'", new String[]{String.valueOf(contactId)}, null);
        if (dataCursor != null) {
            if (dataCursor.getCount() > 0) {
                while (dataCursor.moveToNext()) {
                    String data = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                    if (!TextUtils.isEmpty(data)) {
                        dataList.add(data);
                    }
                }
            }
            dataCursor.close();
        }
        return dataList;
    }

    public static List<ContactsBean> loadContacts(Context context) {
        // Returns null for a null context or a query with no cursor, but an empty list when there
        // are no contacts with phone numbers.
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        List<ContactsBean> mContactsList = new ArrayList();
        while (cursor.moveToNext()) {
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            List<String> phoneList = queryContactData(contentResolver, contactId, "vnd.android.cursor.item/phone_v2");
            if (!phoneList.isEmpty()) {
                List<String> nameList = queryContactData(contentResolver, contactId, "vnd.android.cursor.item/name");
                // Uses the first phone number as the display name when the contact has no name
                // row.
                String displayName = nameList.isEmpty() ? phoneList.get(0) : nameList.get(0);
                Bitmap portrait = loadContactPhoto(context, contactId, R.mipmap.head_default);
                for (String phoneNum : phoneList) {
                    ContactsBean bean = new ContactsBean();
                    bean.setName(displayName);
                    bean.setMobile(phoneNum);
                    bean.setPortrait(portrait);
                    // The index letter is the first character of the pinyin of the name's first
                    // character, in upper case. displayName is never empty here, because
                    // queryContactData drops empty values.
                    bean.setLetter(String.valueOf(com.github.promeg.pinyinhelper.Pinyin.toPinyin(displayName.charAt(0)).toUpperCase().charAt(0)));
                    mContactsList.add(bean);
                }
            }
        }
        cursor.close();
        return mContactsList;
    }
}
