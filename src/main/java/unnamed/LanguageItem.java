/*
 * Menu item that toggles language editing on the settings screen and stores the selected language
 * code. It then reloads strings and resources and relabels four of the screen's items.
 */
package unnamed;

import com.novasa.alarmgames.GameData;

final class LanguageItem extends MenuItem {

    private SettingsScreen owner;

    LanguageItem(SettingsScreen settingsScreen, String label) {
        super(label);
        this.owner = settingsScreen;
    }

    public final void activate() {
        // Toggle editing mode.
        owner.setLanguageEditing(!owner.isLanguageEditing());
        GameData data = GameData.getInstance();
        data.setLanguage(owner.getLanguageCodes()[owner.getLanguageIndex()]);
        // Strings are loaded before the labels are set, so the new labels come from the chosen
        // language.
        Strings.load(data.getLanguage());
        Resources.reload();

        owner.getNameItem().setLabel(Strings.get("MENU_SETTINGS_NAME"));
        owner.getDifficultyItem().setLabel(Strings.get("MENU_ALARM_DIFFICULTY"));
        owner.getLanguageItem().setLabel(Strings.get("MENU_SETTINGS_LANGUAGE"));
        owner.getBackItem().setLabel(Strings.get("MENU_BACK"));
    }
}
