package unnamed;

public class ImageCacheConfig implements OptionItem {
    @Override
    public String getLabel() {
        return "atools_image_cache";
    }

    @Override
    public int getCount() {
        int maxCount = 128 * 1024 * 1024;
        // One eighth of the VM's max heap, capped at 128 MiB. A 256 MiB heap gives 32 MiB.
        int calculated = (int) (Runtime.getRuntime().maxMemory() / 8);
        return Math.min(calculated, maxCount);
    }

    @Override
    public String getKey() {
        return "MyApp";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getPriority() {
        return 15000;
    }
}
