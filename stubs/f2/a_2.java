// Stand-in for the player library's audio type (no registry serves the library): one song in an asset.
package f2;

public class a_2 {

    private final String title;
    private final String assetPath;

    private a_2(String title, String assetPath) {
        this.title = title;
        this.assetPath = assetPath;
    }

    // An audio played from the app's assets.
    public static a_2 a(String title, String assetPath) {
        return new a_2(title, assetPath);
    }

    public String getTitle() {
        return title;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
