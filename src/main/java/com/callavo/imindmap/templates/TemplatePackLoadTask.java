package com.callavo.imindmap.templates;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.templates.remote.TemplateListFetcher;
import com.callavo.imindmap.templates.remote.model.RemoteTemplate;
import com.callavo.imindmap.templates.remote.model.TemplateList;

import java.util.ArrayList;

/**
 * Builds the TemplateEntry list for the template picker, using the remote list when online and
 * local packs otherwise; a progress dialog covers the whole run.
 */
public final class TemplatePackLoadTask extends AsyncTask {

  private ProgressDialog progressDialog;
  private Context context;

  public TemplatePackLoadTask(final Context theContext) {
    context = theContext;
    progressDialog = ProgressDialogFactory.createProgressDialog(context, 0,
          context.getResources().getString(StringIds.com_callavo_i18n_mobile_obtainingTemplates));
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    progressDialog.show();
  }

  @Override
  protected final Object doInBackground(final Object[] params) {
    ArrayList packs = new ArrayList();
    TemplateListFetcher templateListFetcher;
    TemplateList templateList;
    TemplatePackLoader templatePackLoader;
    
    // check network
    NetworkChecker.getInstance(context);
    // getInstance is called only for its side effect with this context, before the static isOnline
    // check.
    if (NetworkChecker.isOnline()) {
      templateListFetcher = new TemplateListFetcher(context);
      templatePackLoader = new TemplatePackLoader(context);
      templateList = templateListFetcher.fetchTemplateList();
      if (templateList != null) {
        for (int i = 0; i < templateList.getTemplatePacks().size(); i++) {
          
          /*
           * A pack whose product id and name are both missing from the owned
           * templates is listed as a remote entry; otherwise the pack is
           * found locally or downloaded.
           */
          RemoteTemplate template = (RemoteTemplate)templateList.getTemplatePacks().get(i);
          if (!templateListFetcher.isOwned(template.getProductId())
                && !templateListFetcher.isOwned(template.getName())) {
            packs.add(new TemplateEntry(template));
          } else {
            TemplatePack pack = templatePackLoader.findOrDownloadPack(template);
            // Owned packs that could not be found or downloaded are dropped from the list.
            if (pack != null) {
              packs.add(new TemplateEntry(pack));
            }
          }
        }
      }
    }

    /*
     * Assuming that the size of packs is 0, then we've failed to fetch the
     * list, or we have no network.
     */
    if (packs.size() == 0) {
      // Fall back to the packs already stored locally.
      ArrayList localPacks = DataStore.getTemplates(context);
      for (int i = 0; i < localPacks.size(); i++) {
        packs.add(new TemplateEntry((TemplatePack)localPacks.get(i)));
      }
    }

    return packs;
  }

  @Override
  protected final void onPostExecute(final Object templates) {
    super.onPostExecute((ArrayList)templates);
    // This runs on the UI thread after doInBackground, so the dialog shown in onPreExecute is
    // dismissed for both the fetched and the fallback results.
    progressDialog.dismiss();
  }

}
