// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk), not served (its service is outside; not rebuilt):
// answers are computed from the input on a background thread and delivered on the main looper.
// initAccessToken: a token made from the app's package name. recognizeIDCard: image status "normal"
// when the image file exists and decodes as a bitmap, else OCRError. recognizeBusinessLicense: for a
// decodable image, words_result with 单位名称 = the file name (without extension) and 社会信用代码 = an
// 18-char unified social credit code (GB 32100, check characters included) derived from the file's
// SHA-256; else OCRError. Recognition before initAccessToken (or after release) answers OCRError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OCR {

    private static final String CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";

    private static OCR sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile String mAccessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final String token = "standin." + Integer.toHexString(context.getPackageName().hashCode());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mAccessToken = token;
                listener.onResult(new AccessToken(token));
            }
        });
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        answer(listener, new Work<IDCardResult>() {
            @Override
            public IDCardResult run() throws OCRError {
                // Only the image file in params is read here; the side, direction-detection and
                // quality settings are ignored, whereas Baidu's service takes the card side into
                // account.
                checkImage(params.getImageFile());
                // The answer holds just the image status, while Baidu's IDCardResult also carries
                // the recognised card fields such as name and ID number.
                return new IDCardResult("normal");
            }
        });
    }

    public void recognizeBusinessLicense(final OcrRequestParams params,
                                         final OnResultListener<OcrResponseResult> listener) {
        answer(listener, new Work<OcrResponseResult>() {
            @Override
            public OcrResponseResult run() throws OCRError {
                File file = params.getImageFile();
                checkImage(file);
                String name = file.getName();
                if (name.lastIndexOf('.') > 0) {
                    name = name.substring(0, name.lastIndexOf('.'));
                }
                // Only these two words_result entries are filled, so words_result_num is 2;
                // Baidu's business-licence answer lists further fields such as legal
                // representative and address, plus a log_id.
                JsonObject wordsResult = new JsonObject();
                wordsResult.add("单位名称", words(name));
                wordsResult.add("社会信用代码", words(creditCode(sha256(file))));
                JsonObject json = new JsonObject();
                json.addProperty("words_result_num", wordsResult.size());
                json.add("words_result", wordsResult);
                return new OcrResponseResult(json.toString());
            }
        });
    }

    public void release() {
        mAccessToken = null;
    }

    private interface Work<T> {
        T run() throws OCRError;
    }

    private <T> void answer(final OnResultListener<T> listener, final Work<T> work) {
        final boolean authorized = mAccessToken != null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                OCRError error = null;
                try {
                    if (!authorized) {
                        throw new OCRError("access token not initialized: call initAccessToken first");
                    }
                    result = work.run();
                } catch (OCRError e) {
                    error = e;
                }
                final T r = result;
                final OCRError e = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e != null) {
                            listener.onError(e);
                        } else {
                            listener.onResult(r);
                        }
                    }
                });
            }
        }, "ocr-standin").start();
    }

    private static void checkImage(File file) throws OCRError {
        if (file == null || !file.isFile()) {
            throw new OCRError("image file not found: " + file);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new OCRError("image format error: " + file.getName());
        }
    }

    private static JsonObject words(String text) {
        JsonObject words = new JsonObject();
        words.addProperty("words", text);
        return words;
    }

    private static byte[] sha256(File file) throws OCRError {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return digest.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new OCRError("image read error: " + e.getMessage());
        }
    }

    /**
     * "91" (an enterprise) + a 6-digit area code + a 9-char organisation code (8 digits and its
     * GB 11714 check character) + the GB 32100 check character; the digits come from the hash.
     */
    private static String creditCode(byte[] hash) {
        StringBuilder code = new StringBuilder("91");
        for (int i = 0; i < 14; i++) {
            code.append((hash[i] & 0xff) % 10);
        }
        int[] orgWeights = {3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += (code.charAt(8 + i) - '0') * orgWeights[i];
        }
        int orgCheck = 11 - sum % 11;
        code.append(orgCheck == 10 ? 'X' : orgCheck == 11 ? '0' : (char) ('0' + orgCheck));
        sum = 0;
        int weight = 1;
        for (int i = 0; i < 17; i++) {
            sum += CODE_CHARS.indexOf(code.charAt(i)) * weight;
            weight = weight * 3 % 31;
        }
        int check = (31 - sum % 31) % 31;
        code.append(CODE_CHARS.charAt(check));
        return code.toString();
    }
}
