// Stand-in for the Baidu TTS SDK (not served by any registry). It plays no audio: it records what
// it is told (context, listener, ids, params, init mode, model files, texts, stop/pause/resume,
// release) in public fields a test can read, and reports each speak() to the listener at once, on
// the calling thread. Return codes: 0 = done, -1 = refused (see each method).
package com.baidu.tts.client;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "high_speed_synthesize_wifi";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer instance;

    // What the engine was told; read by tests.
    public volatile Context context;
    public volatile SpeechSynthesizerListener listener;
    public volatile String appId;
    public volatile String apiKey;
    public volatile String secretKey;
    public volatile TtsMode ttsMode;
    public volatile boolean initialized;
    public volatile boolean paused;
    public volatile boolean released;
    /** Every setParam, latest value per key. */
    public final Map<String, String> params = new ConcurrentHashMap<>();
    /** Texts accepted by speak(), in order. */
    public final List<String> spokenTexts = new CopyOnWriteArrayList<>();
    /** Accepted loadModel calls, each {modelPath, textPath}. */
    public final List<String[]> loadedModels = new CopyOnWriteArrayList<>();
    /** Names of every call in order ("setParam", "initTts", "speak", "stop", "pause", ...). */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private int nextUtterance = 0;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public synchronized void setContext(Context context) {
        calls.add("setContext");
        this.context = context;
    }

    public synchronized void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        calls.add("setSpeechSynthesizerListener");
        this.listener = listener;
    }

    public synchronized int setAppId(String appId) {
        calls.add("setAppId");
        this.appId = appId;
        return 0;
    }

    public synchronized int setApiKey(String apiKey, String secretKey) {
        calls.add("setApiKey");
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    /** Records key = value; a null value removes the key. */
    public synchronized int setParam(String key, String value) {
        calls.add("setParam");
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return 0;
    }

    /** Returns -1 if a model file named by PARAM_TTS_TEXT_MODEL_FILE / PARAM_TTS_SPEECH_MODEL_FILE is missing. */
    public synchronized int initTts(TtsMode mode) {
        calls.add("initTts");
        ttsMode = mode;
        if (!existsIfSet(params.get(PARAM_TTS_TEXT_MODEL_FILE))
                || !existsIfSet(params.get(PARAM_TTS_SPEECH_MODEL_FILE))) {
            initialized = false;
            return -1;
        }
        initialized = true;
        released = false;
        paused = false;
        return 0;
    }

    /**
     * Records the text and reports onSynthesizeStart, onSynthesizeFinish, onSpeechStart and
     * onSpeechFinish on this thread; returns 0. Before initTts succeeded (or after release) it
     * records nothing in spokenTexts, reports onError and returns -1.
     */
    public synchronized int speak(String text) {
        calls.add("speak");
        String id = String.valueOf(nextUtterance++);
        SpeechSynthesizerListener l = listener;
        if (!initialized) {
            if (l != null) {
                l.onError(id, new SpeechError(-1, "engine not initialized"));
            }
            return -1;
        }
        spokenTexts.add(text == null ? "" : text);
        paused = false;
        if (l != null) {
            l.onSynthesizeStart(id);
            l.onSynthesizeFinish(id);
            l.onSpeechStart(id);
            l.onSpeechFinish(id);
        }
        return 0;
    }

    public synchronized int stop() {
        calls.add("stop");
        paused = false;
        return 0;
    }

    public synchronized int pause() {
        calls.add("pause");
        paused = true;
        return 0;
    }

    public synchronized int resume() {
        calls.add("resume");
        paused = false;
        return 0;
    }

    /** Records {modelPath, textPath} and returns 0; returns -1 (not recorded) if either file is missing. */
    public synchronized int loadModel(String modelPath, String textPath) {
        calls.add("loadModel");
        if (modelPath == null || textPath == null
                || !new File(modelPath).isFile() || !new File(textPath).isFile()) {
            return -1;
        }
        loadedModels.add(new String[]{modelPath, textPath});
        return 0;
    }

    /** Marks the engine released; speak() refuses until initTts is called again. */
    public synchronized void release() {
        calls.add("release");
        initialized = false;
        paused = false;
        released = true;
    }

    private static boolean existsIfSet(String path) {
        return path == null || new File(path).isFile();
    }
}
