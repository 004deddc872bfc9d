// Part of the replacement for the ring server the app was written against (its API is not
// available): the small catalogue it serves. Audio rings, video rings, the audio and video tabs
// with the rings of each, the audio banner and the hot keywords, all made up here. Media and
// image URLs point at this server (MediaHandler makes the files).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

final class Catalogue {
    /** Tab list ids the app asks for (TabRequest.AUDIO / TabRequest.VIDEO). */
    static final String AUDIO_TABS = "324821";
    static final String VIDEO_TABS = "318109";

    static final int RINGS = 60;
    static final int FIRST_RING = 600001;
    static final int VIDEOS = 30;

    private static final String[] SINGERS = {"林小雨", "周晨", "Ava Lin", "陈默", "Mika", "王一帆",
            "Leo Zhang", "苏晴", "The Tones", "许诺"};
    private static final String[] WORDS = {"清晨", "星河", "晚风", "海浪", "心跳", "流星", "初雪", "夏夜",
            "微光", "远方", "雨声", "晴天", "旋律", "回声", "彩虹"};
    private static final String[] VERSIONS = {"", "（铃声版）", "（短信提示）", "（闹钟版）"};
    private static final String[] SCENES = {"山间云海", "城市夜景", "猫咪日常", "樱花飘落", "海边日落",
            "星空延时", "雨滴窗台", "雪山之巅", "萌宠跳舞", "极光之夜"};
    private static final String[] LABELS = {"风景", "动漫", "可爱", "热门"};

    /** One audio ring (the fields of the app's ResItemSimple). */
    static final class Ring {
        String audiourl, aword, charge = "0", duration, icon = "", id, imgurl, listencount, mp3sz,
                singer, tfns = "", title;
        int state = -1, drawableRes = 0, recordType = -1;
        String defImageUrl = "";
    }

    /** One video ring (the fields of the app's VideoRing). */
    static final class VideoRing {
        String charge = "0", duration = "15", height, id;
        List<String> labels;
        String nm, price = "0", pvurl, seton, size;
        Map<String, String> song;
        String tp = "1", url;
        List<Map<String, String>> videos;
        String width;
        int page = -1, intResopnsePostion = -1, isAd = 0;
    }

    /** One tab (the fields of the app's TabItem). */
    static final class Tab {
        String desc, detimg, id, intro, name, simg, targetid, type;
        int module;
    }

    final List<Ring> rings = new ArrayList<>();
    final List<VideoRing> videos = new ArrayList<>();
    final List<Tab> audioTabs = new ArrayList<>();
    final List<Tab> videoTabs = new ArrayList<>();
    final Map<String, List<Ring>> ringLists = new LinkedHashMap<>();
    final Map<String, List<VideoRing>> videoLists = new LinkedHashMap<>();
    final List<Map<String, String>> bannerCols = new ArrayList<>();

    /** base: the server's URL, ending in "/". */
    Catalogue(String base) {
        for (int i = 0; i < RINGS; i++) {
            Ring r = new Ring();
            r.id = String.valueOf(FIRST_RING + i);
            r.title = WORDS[i % WORDS.length] + VERSIONS[i / WORDS.length];
            r.singer = SINGERS[i % SINGERS.length];
            r.aword = WORDS[(i + 3) % WORDS.length] + "，" + WORDS[(i + 7) % WORDS.length];
            r.duration = String.valueOf(seconds(r.id));
            r.listencount = String.valueOf(1000 + (i * 7919) % 90000);
            r.mp3sz = String.valueOf(MediaHandler.wavLength(r.id));
            r.audiourl = base + "media/audio/" + r.id + ".wav";
            // Some rings come without a picture; the app then shows one of its own.
            r.imgurl = i % 7 == 3 ? "" : base + "img/audio/" + r.id + ".png";
            rings.add(r);
        }
        for (int i = 0; i < VIDEOS; i++) {
            VideoRing v = new VideoRing();
            v.id = String.valueOf(700001 + i);
            v.nm = SCENES[i % SCENES.length] + " " + (i / SCENES.length + 1);
            v.labels = List.of(LABELS[i % LABELS.length], SCENES[i % SCENES.length]);
            v.width = String.valueOf(MediaHandler.VIDEO_WIDTH);
            v.height = String.valueOf(MediaHandler.VIDEO_HEIGHT);
            v.size = String.valueOf(MediaHandler.mp4(v.id).length);
            v.seton = String.valueOf(100 + i * 37);
            v.url = base + "media/video/" + v.id + ".mp4";
            v.pvurl = base + "img/video/" + v.id + ".png";
            Ring song = rings.get(i);
            v.song = Map.of("name", song.title, "singer", song.singer);
            v.videos = List.of(Map.of("url", v.url, "width", v.width, "height", v.height, "size", v.size));
            videos.add(v);
        }

        // Audio tabs. 315497 is the list the app opens when it has no tab; the four rank names
        // are the ones the audio screen shows as banners.
        audioTab(base, "315497", "推荐", i -> i < 45);
        List<Ring> hot = new ArrayList<>(rings);
        hot.sort(Comparator.comparingInt((Ring r) -> Integer.parseInt(r.listencount)).reversed());
        addTab(audioTabs, base, "315501", "最热", 1);
        ringLists.put("315501", hot.subList(0, 15));
        audioTab(base, "315502", "抖音热歌", i -> i % 4 == 1);
        List<Ring> latest = new ArrayList<>(rings.subList(RINGS - 15, RINGS));
        java.util.Collections.reverse(latest);
        addTab(audioTabs, base, "315503", "最新", 1);
        ringLists.put("315503", latest);
        audioTab(base, "315504", "炫酷短信铃", i -> i / WORDS.length == 2);
        audioTab(base, "315505", "流行", i -> i % 3 == 0);
        audioTab(base, "315506", "影视", i -> i % 5 == 2);
        audioTab(base, "315507", "搞笑", i -> i % 6 == 5);

        // Video tabs; 315893 is the list the app opens when it has no tab.
        videoTab(base, "315893", "推荐", i -> true);
        videoTab(base, "315894", "热门", i -> i % 4 == 3);
        videoTab(base, "315895", "风景", i -> i % 4 == 0);
        videoTab(base, "315896", "动漫", i -> i % 4 == 1);
        videoTab(base, "315897", "可爱", i -> i % 4 == 2);

        // Banner: one picture opens an audio list, the other a video list.
        bannerCols.add(Map.of("id", "9001", "simg", base + "img/banner/9001.png", "type", "20030003",
                "targetid", "315505"));
        bannerCols.add(Map.of("id", "9002", "simg", base + "img/banner/9002.png", "type", "21020003",
                "targetid", "315894"));
    }

    private void audioTab(String base, String id, String name, IntPredicate pick) {
        addTab(audioTabs, base, id, name, 1);
        List<Ring> list = new ArrayList<>();
        for (int i = 0; i < RINGS; i++) if (pick.test(i)) list.add(rings.get(i));
        ringLists.put(id, list);
    }

    private void videoTab(String base, String id, String name, IntPredicate pick) {
        addTab(videoTabs, base, id, name, 2);
        List<VideoRing> list = new ArrayList<>();
        for (int i = 0; i < VIDEOS; i++) if (pick.test(i)) list.add(videos.get(i));
        videoLists.put(id, list);
    }

    private static void addTab(List<Tab> tabs, String base, String id, String name, int module) {
        Tab t = new Tab();
        t.id = id;
        t.name = name;
        t.desc = name + (module == 1 ? "铃声" : "视频铃声");
        t.intro = "精选" + t.desc;
        t.simg = base + "img/tab/" + id + ".png";
        t.detimg = t.simg;
        t.targetid = id;
        t.type = String.valueOf(module);
        t.module = module;
        tabs.add(t);
    }

    /** The length of a ring's tone in seconds, its duration in the lists. */
    static int seconds(String ringId) {
        return 10 + (Integer.parseInt(ringId) - FIRST_RING) * 7 % 50;
    }

    /** Keywords that find audio rings: singers first, then title words. */
    List<String> ringKeywords(int count) {
        List<String> words = new ArrayList<>(List.of(SINGERS));
        words.addAll(List.of(WORDS));
        return words.subList(0, Math.max(0, Math.min(count, words.size())));
    }

    /** Keywords that find video rings: scene names, then labels. */
    List<String> videoKeywords(int count) {
        List<String> words = new ArrayList<>(List.of(SCENES));
        words.addAll(List.of(LABELS));
        return words.subList(0, Math.max(0, Math.min(count, words.size())));
    }

    static boolean ringMatches(Ring r, String key) {
        return contains(r.title, key) || contains(r.singer, key) || contains(r.aword, key);
    }

    static boolean videoMatches(VideoRing v, String key) {
        if (contains(v.nm, key) || contains(v.song.get("name"), key) || contains(v.song.get("singer"), key)) {
            return true;
        }
        for (String label : v.labels) if (contains(label, key)) return true;
        return false;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key.toLowerCase());
    }
}
