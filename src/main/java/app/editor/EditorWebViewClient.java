/*
 * Intercepts the editor WebView's requests and answers them locally where it can. A request for
 * the fixed cached PDF name is served from the cache directory. Otherwise the asset loader's path
 * rules are tried first, then URLs on the trusted hosts are served from bundled assets through the
 * font alias prefixes or from a per-URL download cache. A null result lets the WebView fetch the
 * request from the network itself, and renderer crashes are reported to analytics.
 */
package app.editor;

import analytics.Analytics;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import config.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import logging.Logger2;

import util.UrlDownloader;

public final class EditorWebViewClient extends WebViewClientCompat {
   public final WebViewAssetLoader pathHandlers;

   public EditorWebViewClient(WebViewAssetLoader pathHandlers) {
      this.pathHandlers = pathHandlers;
   }

   @Override
   public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      // didCrash exists only from API 26, so older devices report nothing. The return value is
      // left to the base class.
      if (Build.VERSION.SDK_INT >= 26 && detail.didCrash()) {
         Analytics.report("编辑器崩溃", detail.toString());
      }

      return super.onRenderProcessGone(view, detail);
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      String url = request.getUrl().toString();
      Logger2.info("url= " + url);
      String[] trustedHosts = AssetLoaderConfig.trustedHosts;
      // The cached copy is served as PDF only when it exists; otherwise the request goes on
      // through the steps below.
      if (url.endsWith("/priratra_local_file_pdf.pdf")) {
         try {
            String cachePath = AppContext.application.getCacheDir() + "/cacheTempFile_priratra_local_file_pdf.pdf";
            File cacheFile = new File(cachePath);
            if (cacheFile.exists()) {
               InputStream inputStream = new FileInputStream(cacheFile);
               Logger2.info("load local file uri");
               return new WebResourceResponse("application/pdf", "UTF-8", inputStream);
            }
         } catch (FileNotFoundException e) {
            Logger2.error(e);
         }
      }

      Logger2.reset();
      Uri uri = request.getUrl();

      // match the request against the asset path rules (scheme, authority, path prefix)
      WebResourceResponse assetResponse = pathHandlers.shouldInterceptRequest(uri);

      // A null from the asset loader means no path handler matched.
      if (assetResponse != null) {
         return assetResponse;
      }

      String[] hosts = AssetLoaderConfig.trustedHosts;
      WebResourceResponse response = null;

      for (int i = 0; i < 4; i++) {
         int pos = url.indexOf(hosts[i]);
         if (pos <= 0 || pos >= 10) {
            continue;
         }

         InputStream inputStream = null;
         // Each alias maps a URL prefix to an asset folder. The URL must start with the prefix at
         // index 0; it is rewritten to an asset path, and the first alias whose asset opens wins.
         Iterator aliases = AssetLoaderConfig.fontAliases.entrySet().iterator();

         while (aliases.hasNext()) {
            Map.Entry aliasPair = (Map.Entry) aliases.next();
            String targetUrl = (String) aliasPair.getKey();
            if (url.indexOf(targetUrl) != 0) {
               continue;
            }

            String localPath = url.replace(targetUrl, (String) aliasPair.getValue());

            try {
               inputStream = AppContext.application.getAssets().open(localPath);
               Logger2.info("found local asset:" + localPath);
            } catch (IOException e) {
               Logger2.info("local asset has not : " + e.getMessage());
               continue;
            }
            break;
         }

         // With no bundled asset, the response comes from a cache file named by the whole
         // URL-encoded URL. Encoding turns slashes into %2F, giving one flat file per distinct
         // URL, query included.
         if (inputStream == null) {
            String encoded;

            try {
               encoded = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
               Logger2.error(e);
               encoded = null;
            }

            if (encoded != null) {
               String cacheDir = AppContext.application.getCacheDir() + "/webviewfontcache_inapp/";
               String cacheFileName = cacheDir + encoded;
               File fontFile = new File(cacheDir);
               if (!fontFile.exists()) {
                  fontFile.mkdir();
               }

               File downloadedFontFile = new File(cacheFileName);
               // Downloads only on the first request for that URL; later requests reuse the cached
               // file.
               if (!downloadedFontFile.exists()) {
                  Logger2.info("HttpUtil.download:".concat(url));
                  byte[] buffer = new byte[8192];
                  // Writing to a _downloading file and renaming it at the end means a
                  // half-finished download never sits under the cache name, where the existence
                  // check above would accept it. A leftover temporary file from an earlier attempt
                  // is deleted first.
                  String tempPath = cacheFileName + "_downloading";
                  File tempFile = new File(tempPath);
                  if (tempFile.exists()) {
                     tempFile.delete();
                  }

                  File targetFile = new File(cacheFileName);
                  InputStream in = null;
                  FileOutputStream out = null;

                  // download into a temporary file, then move it to the cache name
                  try {
                     in = new URL(url).openConnection().getInputStream();
                     out = new FileOutputStream(tempPath);
                     while (true) {
                        int read = in.read(buffer);
                        if (read == -1) {
                           break;
                        }
                        out.write(buffer, 0, read);
                     }

                     tempFile.renameTo(targetFile);
                     Logger2.info("move sucessed : " + cacheFileName + ", size:" + targetFile.length());
                  } catch (Exception e) {
                     Analytics.report("下载错误", e.getMessage());
                     Logger2.error(e);
                  } finally {
                     UrlDownloader.closeQuietly(out);
                     UrlDownloader.closeQuietly(in);
                  }
               }

               Logger2.info("use local cache:" + cacheFileName + ", size:" + downloadedFontFile.length());

               try {
                  inputStream = new FileInputStream(cacheFileName);
               } catch (FileNotFoundException e) {
                  Logger2.error(e);
                  inputStream = null;
               }
            }
         }

         // Nothing local was found, so the loop stops and the WebView loads the request from the
         // network.
         if (inputStream == null) {
            break;
         }

         String path = uri.getPath() == null ? "" : uri.getPath();
         // The MIME type goes to the first match. .json and .js test the path's ending, while the
         // others test whether the extension appears anywhere in the URL after index 0. For
         // example, /a/b.wasm gives application/wasm, and an unknown extension gives
         // application/octet-stream.
         String mimeType = path.endsWith(".json") ? "application/json" : url.indexOf(".wasm") > 0 ? "application/wasm" : (
            path.endsWith(".js")
               ? "application/javascript"
               : (
                  url.indexOf(".png") > 0
                     ? "image/png"
                     : (
                        url.indexOf(".css") > 0
                           ? "text/css"
                           : (
                              url.indexOf(".svg") > 0
                                 ? "image/svg+xml"
                                 : (url.indexOf(".htm") > 0 ? "text/html" : "application/octet-stream")
                           )
                     )
               )
         );
         response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
         Map<String, String> headers = response.getResponseHeaders();
         if (headers == null) {
            headers = new HashMap<>();
         }

         // These headers let pages of any origin read the locally served file through GET or POST
         // requests.
         headers.put("Access-Control-Allow-Origin", "*");
         headers.put("Access-Control-Allow-Methods", "GET,POST");
         response.setResponseHeaders(headers);
         // Only the first matching host is handled.
         break;
      }

      if (response == null) {
         Logger2.info("real_http= ".concat(url));
      }

      return response;
   }
}
