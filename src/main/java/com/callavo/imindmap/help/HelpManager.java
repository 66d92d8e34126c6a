/*
 * Keeps a per-locale copy of help content in step with a server and turns it into a dialog.
 * getHelpPath loads the saved HelpEdition and fetches the server's versions XML. If the server's
 * edition differs in version or locale, it downloads a zip, unpacks it under files/help/<locale>
 * and saves the new edition. createHelpDialog then parses help_index.xml in that directory into
 * HelpMenu and HelpMenuItem lists for a HelpDialog. Failures are printed, not thrown, and show up
 * as a null path, empty menus or false results.
 */
package com.callavo.imindmap.help;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.dialogs.HelpDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class HelpManager {
    private Context context;
    /**
     * Read once when the class loads, from the "imindmap.server" system property or the default.
     * Both the versions file and every edition zip are resolved against this URL.
     */
    private static String baseUrl = System.getProperty("imindmap.server", "http://help.cdn.example") + "/android_tablet/";
    private static String filePrefix = "help_";
    private static String versionsFileName = "help_versions.xml";
    private static String storedHelpKey = "storedHelp";
    
    public HelpManager(Context context) {
        this.context = context;
    }
    
    /**
     * Returns null when there is no help path, for example on first run with the server
     * unreachable. Callers must check for null, as ShowHelpDialogTask does.
     */
    public static Dialog createHelpDialog(Context context, String helpPath ) {
        HelpDialog helpDialog = null;
        if (helpPath != null) {
            ArrayList menuItems = parseHelpMenus(helpPath + File.separator + "help_index.xml");
            helpDialog = new HelpDialog(context, 
                                        menuItems, 
                                        helpPath);
        }
        return helpDialog;        
    }
    
    /**
     * Each menuList element becomes a HelpMenu titled by its value attribute. Each menuItem
     * beneath it becomes an item from its value and page attributes. On a parse error, whatever
     * menus were built before the failure are returned, possibly none.
     */
    private static ArrayList parseHelpMenus(String filePath){
        ArrayList menus = new ArrayList();
        try {
            File fXmlFile = new File(filePath);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(fXmlFile);
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("menuList");
            for (int i = 0; i < nList.getLength(); i++) {
                Element nNode = (Element) nList.item(i);
                String title = nNode.getAttribute("value");
                ArrayList menuItems = new ArrayList();
                NodeList nList2 = nNode.getElementsByTagName("menuItem");
                for (int i2 = 0; i2 < nList2.getLength(); i2++) {
                    Element nNode2 = (Element) nList2.item(i2);
                    menuItems.add(new HelpMenuItem(
                            nNode2.getAttribute("value"),
                            nNode2.getAttribute("page")));
                }
                menus.add(new HelpMenu(title, menuItems));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menus;
    }
    
    public final String getHelpPath(String locale) {
        String helpPath;
        HelpEdition storedEdition =  this.loadStoredEdition();
        HelpEdition remoteEdition = fetchRemoteEdition(locale);
        
        // The stored copy is reused when the server gives no edition or when both version and
        // locale match. Example: stored ja v3 and remote ja v4 means a download; stored en_GB v3
        // and remote ja v3 also means a download. With no stored edition and no server edition,
        // the stored local path is null.
        if (remoteEdition == null || (storedEdition.getVersion() == remoteEdition.getVersion() &&
                storedEdition.getValue().equals(remoteEdition.getValue()))) {            
            helpPath = storedEdition.getLocalPath();
        }else{
            String url = baseUrl + filePrefix + remoteEdition.getValue() +".zip";
            // Each locale gets its own directory, filesDir/help/<locale>, so editions for
            // different locales do not overwrite each other.
            helpPath = this.context.getApplicationContext().getFilesDir() + File.separator + 
                                "help" + File.separator + locale;       
            File helpDir = new File(helpPath);
            helpDir.mkdirs();
            // When the download fails, this directory path is still returned and the saved edition
            // stays as it was.
            boolean succ = downloadEdition(url, helpPath);
            
            if(succ) {
                remoteEdition.setLocalPath(helpPath);
                try{                
                    // The new edition is saved under storedHelpKey for loadStoredEdition to read.
                    // If the write fails, the next call sees the old version and downloads again.
                    FileOutputStream fos = DataStore.openOutput(this.context, storedHelpKey);
                    ObjectOutputStream o = new ObjectOutputStream(fos);
                    o.writeObject(remoteEdition);
                    o.flush();
                    o.close();
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();             
                }
            }
        }
        return helpPath;        
    }

    /**
     * Any non-200 status returns false. Otherwise the zip is saved beside the target directory as
     * <helpPath>.zip and unpacked into it. Unpacking runs only when saving succeeded.
     */
    private static boolean downloadEdition(String url, String helpPath) {
        boolean succ = false;
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return false;
            }
            String zipPath = helpPath + ".zip";
            succ = downloadToFile(response.getEntity().getContent(), zipPath);
            if (succ) {
                succ = unzipHelp(zipPath,/*dest*/helpPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }         
        return succ;
    }    
    
    /**
     * Takes the first edition element whose value equals the locale. It returns null when the
     * status is not 200, nothing matches, or currentVersion is not an integer (the
     * NumberFormatException is caught here).
     */
    private static HelpEdition fetchRemoteEdition(String locale) {
        HelpEdition helpEdition = null;
         try {
            DefaultHttpClient client = new DefaultHttpClient();
            String url = baseUrl + versionsFileName;
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
             if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputStream is = response
                        .getEntity().getContent();
                Document doc = db.parse(is);
                doc.getDocumentElement().normalize();
                NodeList titles = doc.getElementsByTagName("edition");
                for (int i = 0; i < titles.getLength(); i++) {
                    Element title = (Element) titles.item(i);
                    String locCode = title.getAttribute("value");
                    if (locale.equals(locCode)) {
                        helpEdition = new HelpEdition(locale,
                                title.getAttribute("name"),
                                Integer.parseInt(title
                                        .getAttribute("currentVersion")));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return helpEdition;
    }
    

    private static boolean unzipHelp(String zipFilePath, String helpPath){
        final int BUFFER = 1024;
        File helpDir = new File(helpPath);
        helpDir.mkdirs();
        boolean succ = false;
        try {            
            
            BufferedOutputStream dest = null;
            // The trailing separator makes the prefix check below exact. For example, .../help/ja/
            // does not match .../help/ja2/x.
            String helpDirPath = helpDir.getCanonicalPath() + File.separator;
            FileInputStream fis = new FileInputStream(zipFilePath);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;
            while((entry = zis.getNextEntry()) != null) {
               int count;
               byte data[] = new byte[BUFFER];
               File currentFile = new File(helpPath + File.separator + entry.getName());     
               // Entries that resolve outside the help directory, such as "../other/x", stop the
               // whole unpack with an exception. Files already written stay in place, and the
               // method returns false.
               if (!currentFile.getCanonicalPath().startsWith(helpDirPath)) {
                   zis.close();
                   throw new IOException("Zip entry outside help directory: " + entry.getName());
               }
                   
               String currentPath = currentFile.getAbsolutePath();
               // The parent directory is the text up to and including the last separator. It is
               // created before the file is opened for writing.
               String currentDirPath = currentPath.substring(0, currentPath.lastIndexOf(File.separator) + 1);
               File currentDir = new File(currentDirPath);
               currentDir.mkdirs();               

               Log.d("imm", "help file writing: " + currentFile.getAbsolutePath());
               // Directory entries only get the directory creation above. zis.read returns -1 at
               // the end of the current entry, not the whole archive.
               if (!entry.isDirectory()) {
                   FileOutputStream fos = new FileOutputStream(currentFile);
                   dest = new BufferedOutputStream(fos, BUFFER);
                   while ((count = zis.read(data)) != -1) {
                     dest.write(data, 0, count);
                   }
                   dest.close();
               }
               zis.closeEntry();
            }
            zis.close();
            fis.close();
            succ = true;
         } catch(Exception e) {
            e.printStackTrace();
         } 
        return succ;
    }    
    
    /**
     * Copies the stream to the file in 1024-byte chunks. The input stream is closed only when the
     * copy succeeds.
     */
    private static boolean downloadToFile(InputStream is, String path) {
        boolean succ = false;
        File file = new File(path);        
        try {
            FileOutputStream fo=new FileOutputStream(file);
            
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fo.write(buffer, 0, len);
            }
            fo.flush();
            fo.close();
            is.close();
            succ = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return succ;
    }  
    
    /**
     * Any failure returns an empty version-0 edition with a null local path. This includes having
     * no saved data yet and data that will not deserialize. Any real server edition will then
     * differ from it.
     */
    private HelpEdition loadStoredEdition() {
        try{
            FileInputStream fis = DataStore.openInput(this.context, storedHelpKey);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object storedEdition =  ois.readObject();
            if(storedEdition != null && (storedEdition instanceof HelpEdition))
                return (HelpEdition)storedEdition;
            ois.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return new HelpEdition("", "", 0);
    }
     
}
