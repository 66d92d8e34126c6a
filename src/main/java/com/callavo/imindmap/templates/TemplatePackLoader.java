package com.callavo.imindmap.templates;

import android.content.Context;

import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.templates.remote.model.RemoteTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class will find a template pack already stored locally, or download
 * it from the template base URL. It will return a TemplatePack object.
 * 
 * If it fails to download the pack, it will return null.
 * 
 */
public final class TemplatePackLoader {

  /** Context for resources and storage. */
  private Context context;
  
  /** Base URL from which this tool will download template packs. */
  private final String baseUrl;

  /**
   * This is the basic constructor for the Template Pack Loader.
   * 
   * @param theContext Context for resources and storage.
   */
  public TemplatePackLoader(final Context theContext) {
    context = theContext;
    // A set imindmap.server property replaces the default host; the resource path is appended to
    // it, and the download path is appended later.
    baseUrl = System.getProperty("imindmap.server", "https://templates.cdn.example") + context.getResources().getString(StringIds.templatebaseurl);
  }

  /**
   * Find, or download, a specific pack of templates.
   * 
   * @param remoteTemplate
   *             A reference to a template pack from the template list.
   * @return If the pack is downloaded successfully, a reference to the
   *         TemplatePack object is returned; null is returned otherwise.
   */
  public final TemplatePack findOrDownloadPack(final RemoteTemplate remoteTemplate) {
    HttpGet httpGet;
    HttpResponse response;
    HttpEntity entity;
    InputStream iStream;
    String zipFilePath;
    String fullPackPath;
    TemplatePack pack = null;
    ArrayList localPacks;

    // First, check if we already have it downloaded.
    localPacks = DataStore.getTemplates(context);
    for (int i = 0; i < localPacks.size(); i++) {
      TemplatePack localPack = (TemplatePack)localPacks.get(i);
      // Only an exact name and version match counts; a stored pack with another version is
      // downloaded again.
      if (localPack.getName().equals(remoteTemplate.getName())
          && localPack.getVersion() == remoteTemplate.getVersion()) {
        pack = localPack;
        break;
      }
    }

    if (pack == null) {
      /*
       * Pack should now equal null. If it does not, it means we've found a
       * version of this pack that we had already downloaded to the phone.
       */
      try {
        // First, retrieve and save the ZIP file.
        httpGet = new HttpGet(baseUrl + remoteTemplate.getDownloadPath());
        HttpClient httpClient = new DefaultHttpClient();
        response = httpClient.execute(httpGet);
        entity = response.getEntity();
        iStream = entity.getContent();
        // Saved as templates/<name>.zip in private storage, overwriting any earlier file with that
        // name.
        zipFilePath = downloadFile(iStream, remoteTemplate.getName() + ".zip");

        // Unpacks into templates/<name>, next to the ZIP.
        fullPackPath = unzipPack(zipFilePath, remoteTemplate.getName());
        pack = parsePackIndex(fullPackPath);
        
        // The stored list is read again so the saved list reflects the store at this point, not at
        // the earlier read.
        localPacks = DataStore.getTemplates(context);
        if (pack != null && !localPacks.contains(pack)) {
          localPacks.add(pack);
          DataStore.saveTemplates(localPacks, context);
        }

        // The ZIP is only needed for unpacking; the result of delete is ignored.
        File ruthlessJanitor = new File(zipFilePath);
        ruthlessJanitor.delete();

      } catch (Exception e) {
        // If anything goes wrong, we'll simply return null.
        e.printStackTrace();
        // RuntimeExceptions from downloadFile and unzipPack land here too, so the caller only ever
        // sees null on failure.
        pack = null;
      }

    }

    return pack;

  }

  /**
   * Given the unzipped pack directory, read index.xml and build the
   * TemplatePack object.
   * 
   * @param packPath The directory of the unzipped pack.
   * @return A TemplatePack object, built from index.xml.
   */
  private static TemplatePack parsePackIndex(final String packPath) {

    TemplatePack templatePack = null;
    File indexFile = new File(packPath + File.separator + "index.xml");
    try {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      Document doc = dBuilder.parse(indexFile);

      doc.getDocumentElement().normalize();

      String packName;
      int currentVersion;
      ArrayList packLocales;

      Element docElem = (Element)doc.getElementsByTagName("templatepack").item(0);
      packName = docElem.getAttribute("storeid");
      currentVersion = Integer.parseInt(docElem.getAttribute("currentVersion"));

      packLocales = new ArrayList();
      // Searches the whole document, at any depth, in document order.
      NodeList locales = doc.getElementsByTagName("templatelocale");
      for (int i = 0; i < locales.getLength(); i++) {
        String code;
        String languageName;
        String packNameForLocale;
        ArrayList templates;

        Element locale = (Element)locales.item(i);
        code = locale.getAttribute("locale");
        languageName = locale.getAttribute("localename");
        packNameForLocale = locale.getAttribute("name");

        templates = new ArrayList();
        // Searches only below this locale, so templates are not mixed between locales.
        NodeList templatePacks = locale.getElementsByTagName("template");
        for (int j = 0; j < templatePacks.getLength(); j++) {
          Element e = (Element)templatePacks.item(j);
          int id;
          String name;
          String notes;
          String previewImagePath;
          String path;

          id = Integer.parseInt(e.getAttribute("id"));
          name = e.getAttribute("name");
          notes = e.getAttribute("notes");
          previewImagePath = e.getAttribute("previewimage");
          path = e.getAttribute("path");
          // Paths are stored relative to the pack, e.g. packPath + "/" + "img/a.png".
          templates.add(new Template(id, name, notes,
                packPath + File.separator + previewImagePath,
                packPath + File.separator + path));
        }

        packLocales.add(new TemplatePackLocale(code, languageName, packNameForLocale,
              templates));

      }

      templatePack = new TemplatePack(packName, currentVersion, packLocales);

    } catch (Exception e) {
      e.printStackTrace();
      templatePack = null;
    }

    return templatePack;
  }

  /**
   * This function will open the designated ZIP file and unzip the template
   * pack to private storage within the application.
   * 
   * @param zipFilePath
   *          Full path of the ZIP file that should be opened.
   */
  private String unzipPack(final String zipFilePath, final String packName) {
    String destination;

    destination = context.getApplicationContext().getFilesDir() + File.separator
        + "templates" + File.separator + packName;
    new File(destination).mkdirs();

    FileInputStream fIS = null;
    ZipInputStream zIS = null;
    ZipEntry zEntry;
    FileOutputStream fOS = null;
    try {
      fIS = new FileInputStream(zipFilePath);
      zIS = new ZipInputStream(fIS);
      // The trailing separator stops a sibling like templates/packX from passing the prefix check
      // for templates/pack.
      String destinationRoot = new File(destination).getCanonicalPath() + File.separator;

      while ((zEntry = zIS.getNextEntry()) != null) {
        File outFile = new File(destination + File.separator + zEntry.getName());
        // Entries whose path resolves outside the destination, e.g. "../x", are skipped and not
        // written.
        if (!outFile.getCanonicalPath().startsWith(destinationRoot)) {
          zIS.closeEntry();
          continue;
        }
        if (zEntry.isDirectory()) {
          outFile.mkdirs();
          zIS.closeEntry();
          continue;
        }
        // Parents are created because an archive may list files without their directory entries.
        outFile.getParentFile().mkdirs();
        fOS = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = zIS.read(buffer)) != -1) {
          fOS.write(buffer, 0, length);
        }
        fOS.close();
        zIS.closeEntry();
      }

      zIS.close();
      fIS.close();

    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    return destination;

  }

  /**
   * Download the specified file to the templates folder.
   * 
   * @param iStream content of the file.
   * @param fileName the filename to give the file.
   * @return the absolute path where the file has been downloaded.
   */
  private String downloadFile(final InputStream iStream, final String fileName) {
    String templatesPath;
    String destination;
    File newFile;

    /*
     * context.getApplicationContext().getFilesDir() returns the
     * application's private files directory.
     * We'll create a "templates" directory in there.
     */
    templatesPath = context.getApplicationContext().getFilesDir()
          + File.separator + "templates";
    new File(templatesPath).mkdirs();

    destination = templatesPath + File.separator + fileName;
    newFile = new File(destination);

    try {
      FileOutputStream fOStream = new FileOutputStream(newFile);
      int length;
      byte[] buffer = new byte[1024];
      while ((length = iStream.read(buffer)) != -1) {
        fOStream.write(buffer, 0, length);
      }
      fOStream.flush();
      fOStream.close();
      iStream.close();
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    return destination;

  }

}
