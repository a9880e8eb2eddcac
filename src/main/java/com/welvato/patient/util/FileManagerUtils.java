/*
 * Provides file helpers for picking, naming, copying and renaming files. Storage URIs point into a
 * folder named after the app_name string resource, under the external storage root, and take the
 * current time in milliseconds as the file name. A chooser intent combines every camera activity,
 * each writing to a caller-given URI, with a content picker. File names and extensions come from a
 * MIME type: PDF maps to ".pdf", and anything else maps to ".jpeg". No shared state is kept; the
 * static members are independent of one another.
 */
package com.welvato.patient.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.welvato.patient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileManagerUtils {

    public static final String ENTITY_TYPE_PRESCRIPTION="prescription";
    public static final String ENTITY_TYPE_LAB_REPORT="lab_report";
    public static final String ENTITY_TYPE_QUESTION="question";

    public static final String IMAGE_EXTENSION_JPEG=".jpeg";
    public static final String EXTENSION_PDF=".pdf";

    public static final int REQUEST_CODE_SELECT_CAMERA_OR_DOCUMENT = 1;
    public static final int REQUEST_CODE_SELECT_DOCUMENT = 2;
    public static final int REQUEST_CODE_SELECT_CAMERA = 3;

    public static final String FILENAME_SEPERATOR=";";
    public static final String FILE_LIST_SEPERATOR=",";
    public static final int THUMBNAIL_SIZE=450;

    public static final String MIME_TYPE_GENERIC_IMAGE="image/";
    public static final String MIME_TYPE_PDF="application/pdf";

    /**
     * Column names for rows that describe a file transfer, kept as plain string constants.
     */
    public interface Columns{

        public static final String ENTITY_TYPE="entity_type";
        public static final String TRANSACTION_STATUS="transaction_status";
        public static final String TRANSACTION_TYPE="transaction_type";
        public static final String LOCAL_FILEPATH="filepath_local";
        public static final String ENTITY_UID="server_fileuid";
        public static final String NUMBER_OF_FILES="number_of_files";
        public static final String _ID="_id";

    }

    public static Uri getUniqueStorageUri(Context context)
    {

        File files=new File(Environment.getExternalStorageDirectory(),context.getResources().getString(R.string.app_name));

        // Creates only the last directory level, and its boolean result is ignored, so a URI is
        // returned even if the folder could not be made.
        files.mkdir();

        String fileName=Long.toString(System.currentTimeMillis());

        return Uri.fromFile(new File(files,fileName));

    }

    /**
     * Builds the same kind of URI, and by the same steps, as getUniqueStorageUri.
     */
    public static Uri getUniqueCamImageStorageUri(Context context)
    {

        File files=new File(Environment.getExternalStorageDirectory(),context.getResources().getString(R.string.app_name));

        files.mkdir();

        String fileName=Long.toString(System.currentTimeMillis());

        return Uri.fromFile(new File(files,fileName));


    }


    /**
     * Copies the stream in 1024-byte chunks and then closes both streams. The finally block closes
     * them again, which covers the failure path. Exceptions are printed and swallowed, so a caller
     * cannot tell a partial or failed copy from a full one.
     */
    public static void copyInputStreamToFile(InputStream in, File file) {

        OutputStream out=null;
        try {

            out=new FileOutputStream(file);

            byte buf[]=new byte[1024];
            int len;
            // read returns -1 at end of stream; the loop also stops on a zero-length read.
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
            out.close();
            in.close();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { if(out!=null) out.close(); } catch (Exception ignored) {}
            try { if(in!=null) in.close(); } catch (Exception ignored) {}
        }
    }



    public static Intent makeFileChooserIntent(Context context, Uri photoPath, boolean imageTypesOnly) {

        List<Intent> galleryIntents = new ArrayList<Intent>();

        PackageManager packageManager = context.getPackageManager();


        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Pinning the exact component makes each camera activity its own chooser entry rather
            // than a second chooser.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath);
            galleryIntents.add(intent);
        }



        Intent galleryIntent = new Intent();
        if(imageTypesOnly)
            galleryIntent.setType("image/*");
        else
            galleryIntent.setType("*/*");


        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // EXTRA_INITIAL_INTENTS adds the camera entries to the chooser next to the content-picker
        // targets.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, galleryIntents.toArray(new Parcelable[]{}));

        return chooserIntent;
    }

    /**
     * The returned name depends only on the current time and the resolver's MIME type; the path
     * segment read earlier is replaced. For example, a PDF at 1700000000000 gives
     * "1700000000000.pdf". The Uri must have a scheme, since equals is called on it.
     */
    public static String getFileNameFromUri(Context context,Uri contentUri) {


        String firstDate= WelvaToTimeUtils.getDateAndMonth(System.currentTimeMillis());

        String scheme = contentUri.getScheme();
        String fileName = "default";
        if (scheme.equals("file")) {
            fileName = contentUri.getLastPathSegment();
        }
        else if (scheme.equals("content")) {

            fileName = contentUri.getLastPathSegment();

        }

        ContentResolver cR = context.getContentResolver();

        String mime = cR.getType(contentUri);

        String ext=IMAGE_EXTENSION_JPEG;

        if(mime!=null) {
            // Any type containing "image/", such as image/png, still gets ".jpeg"; an unknown type
            // or a null one keeps the ".jpeg" default.
            if (mime.contains(MIME_TYPE_GENERIC_IMAGE))
                ext = IMAGE_EXTENSION_JPEG;
            else if(mime.equals(MIME_TYPE_PDF))
                ext=EXTENSION_PDF;
        }

        fileName= System.currentTimeMillis()+ext;

        PlixLogUtils.myLog(1,"File upload testing","File name:"+fileName);


        return fileName;
    }


    /**
     * Gives the same result as getFileNameFromUri, but from a given MIME type; context is not
     * read.
     */
    public static String getFileNameWithExtension(Context context,String mimeType) {



        String ext=IMAGE_EXTENSION_JPEG;


        if(mimeType!=null) {
            if (mimeType.contains(MIME_TYPE_GENERIC_IMAGE))
                ext = IMAGE_EXTENSION_JPEG;
            else if(mimeType.equals(MIME_TYPE_PDF))
                ext=EXTENSION_PDF;
        }

        String fileName= System.currentTimeMillis()+ext;




        return fileName;
    }
    
    /**
     * Maps a MIME type to an extension. For example, "application/pdf" gives ".pdf", while
     * "image/png", "text/plain" or null give ".jpeg".
     */
    public static String getFileExtension(String mimeType){

        String ext=IMAGE_EXTENSION_JPEG;


        if(mimeType!=null) {
            if (mimeType.contains(MIME_TYPE_GENERIC_IMAGE))
                ext = IMAGE_EXTENSION_JPEG;
            else if(mimeType.equals(MIME_TYPE_PDF))
                ext=EXTENSION_PDF;
        }

        return ext;

    }

    /**
     * Looks up a MIME type from the extension at the end of the URL through MimeTypeMap. It
     * returns null when the map knows no type for that extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    /**
     * Keeps the directory, which is everything up to and including the last '/', and the extension
     * from the last '.'. For example, ("/a/b/123.jpeg", "report") gives "/a/b/report.jpeg". The
     * path must contain a '.', or substring(-1) throws; with no '/', the new path has no directory
     * part.
     */
    public static String renameFile(final String path, final String newName) {

        final String newFilePath;
        final int i = path.lastIndexOf('.');

        L.e("Index of . "+ i);

        final String extension = path.substring(i);
        L.e("file extension "+extension);


        final int fileNameIndex = path.lastIndexOf('/');
        L.e("index of file name seperator "+ fileNameIndex);


        String initialFilePath = path.substring(0,fileNameIndex+1);
        L.e("initial path "+ initialFilePath);

        newFilePath  = initialFilePath+newName+extension;
        L.e("new file path "+ newFilePath);


        File oldFile = new File(path);
        File newFile = new File(newFilePath);
        // renameTo's boolean is ignored, so the new path is returned even if nothing on disk was
        // renamed.
        oldFile.renameTo(newFile);

        return newFilePath;
    }



}
