/*
 * Turns M3U playlist text into named groups of items. parse splits the text at each #EXTINF:
 * marker and makes one pass that creates a group for every distinct group-title, in the order
 * first seen, with entries that have no title sharing an OTHERS group. A second pass builds an
 * item for each entry and appends it to its group. The groups field is shared between the passes,
 * so addItem works only after parse has filled it for the same text, and each call to parse starts
 * it afresh.
 */
package com.pririnix.online.data;

import android.util.Log;

import com.pririnix.online.modelodedatos.M3UGroup;
import com.pririnix.online.modelodedatos.M3UItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3UParser {

    /**
     * An entry's attributes up to the first comma outside their quoted values; the title follows it.
     */
    private static final Pattern ATTRIBUTES = Pattern.compile("(?:[^\",]++|\"[^\"]*+\")*+,");

    /**
     * Each parse call rebuilds this, both passes fill it, and the caller receives this same list.
     */
    ArrayList<M3UGroup> groups = new ArrayList<>();

    public ArrayList<M3UGroup> parse(String data) {
        groups = new ArrayList<>();
        // Any text before the first marker, such as a header line, lands in element 0, and both
        // loops skip it by starting at 1.
        String[] dataArr = data.split("#EXTINF:");

        //查找分组
        for (int i = 1; i < dataArr.length; i++) {
            String d = dataArr[i];
            //format the group-title to a string
            if (d.contains("group-title=\"")) {
                // The 13 skips group-title= and its opening quote, and the name runs up to the
                // next quote, so group-title="News",... gives News. A missing closing quote makes
                // substring throw out of parse.
                String group = d.substring(d.indexOf("group-title=\"") + 13);
                String categoryName = group.substring(0, group.indexOf("\""));

                //如果分组是空的,把组添加到list()
                if (groups.size() == 0) {
                    // The duplicate scan below adds nothing to an empty list, so the first name is
                    // added here directly.
                    groups.add(new M3UGroup(categoryName, new ArrayList<M3UItem>()));
                    //查找有么有重复的 group-name.
                } else {
                    // A name is added only when the scan reaches the last group without a match.
                    // With [News, Sport], Movies is added after Sport is checked, and the new
                    // group then matches on the next step and ends the loop, while Sport itself
                    // breaks at index 1.
                    for (int j = 0; j < groups.size(); j++) {
                        M3UGroup m3UGroup = groups.get(j);
                        //比较现有的分组,如果存在不添加到list()
                        if (m3UGroup.getGroupName().equals(categoryName)) {
                            break;
                        }
                        //如果没有这个分组,添加分组名称
                        if (j == groups.size() - 1) {
                            groups.add(new M3UGroup(categoryName, new ArrayList<M3UItem>()));
                        }
                    }
                }
                //否则放到其它分组
            } else {
                //如果分组是空的,添加Others分组
                if (groups.size() == 0) {
                    groups.add(new M3UGroup("OTHERS", new ArrayList<M3UItem>()));
                    //否则检查是否已有Others分组
                } else {
                    // This is the same scan for the OTHERS bucket, so a titled group named OTHERS
                    // and the entries with no title end up in one group.
                    for (int j = 0; j < groups.size(); j++) {
                        //比较分组名称,如果已经存在，则不添加到list()
                        if (groups.get(j).getGroupName().equals("OTHERS")) {
                            break;
                        }
                        //add otherwise
                        if (j == groups.size() - 1) {
                            groups.add(new M3UGroup("OTHERS", new ArrayList<M3UItem>()));
                        }
                    }
                }
            }
        }
        //分组完成
        //现在添加对应的项目到每个分组

        //第一个member肯定是空的,所以跳过
        collectItems(dataArr);

        return groups;
    }


    private List<M3UItem> collectItems(String[] dataArr) {
        ArrayList<M3UItem> m3UItemArrayList = new ArrayList<>() ;

        //寻找每项
        for (int i = 1; i < dataArr.length; i++) {
            String s = dataArr[i];
            String itemGroup;
            //检查分组
            if (s.contains("group-title=\"")) {
                // The group name is read exactly as parse read it, so the item finds the group
                // made for it.
                String rest = s.substring(s.indexOf("group-title=\"") + 13);
                itemGroup = rest.substring(0, rest.indexOf("\""));

                addItem(s, itemGroup);
            } else {
                // Entries without a group-title go to OTHERS.
                addItem(s, null);
            }
        }
        return m3UItemArrayList;
    }


    private void addItem(String items, String group) {
        M3UItem m3UItem = new M3UItem();
        try {
            //需要为items拆分成片,先使用","拆分
            // The title, which may hold commas too, follows the attributes whole.
            Matcher attributes = ATTRIBUTES.matcher(items);
            // ATTRIBUTES matches from the start through the first comma outside quotes. So -1
            // tvg-name="A, B",News, Late splits into -1 tvg-name="A, B" and News, Late plus the
            // address. With no such comma, or an unclosed quote before it, the array keeps one
            // element, index 1 throws below, and the entry is dropped.
            String[] singlePlaylistItems = attributes.lookingAt()
                    ? new String[]{items.substring(0, attributes.end() - 1), items.substring(attributes.end())}
                    : new String[]{items};
            //现在查找每项的内容
            if (singlePlaylistItems[0].contains("tvg-logo=\"")) {
                // Everything before tvg-logo=" becomes the duration, with colons and line breaks
                // removed, so -1 tvg-logo="a.png" gives -1 followed by a space.
                String itemDuration = singlePlaylistItems[0].substring(0, singlePlaylistItems[0].indexOf("tvg-logo=\"")).replace(":", "").replace("\n", "");
                // The logo address runs up to its closing quote.
                String itemIcon = singlePlaylistItems[0].substring(singlePlaylistItems[0].indexOf("tvg-logo=\"") + 10);
                // The 10 skips tvg-logo= and its quote, and the address ends at the next quote.
                itemIcon = itemIcon.substring(0, itemIcon.indexOf("\"")).replace("\n", "");
                m3UItem.setItemDuration(itemDuration);
                m3UItem.setItemIcon(itemIcon);
            } else {
                m3UItem.setItemDuration(singlePlaylistItems[0].replace(":", "").replace("\n", ""));
                m3UItem.setItemIcon("");
            }
            //检查项名称和链接
            try {
                // The address starts at the first http in the title part, and the name is the text
                // before it. With no http, or no title part, the IndexOutOfBoundsException sets
                // both to empty strings.
                String itemUrl = singlePlaylistItems[1].substring(singlePlaylistItems[1].indexOf("http")).replace("\n", "").replace("\r", "");
                m3UItem.setItemName(singlePlaylistItems[1].substring(0, singlePlaylistItems[1].indexOf("http")).replace("\n", ""));
                m3UItem.setItemUrl(itemUrl);
            } catch (IndexOutOfBoundsException e) {
                m3UItem.setItemName("");
                m3UItem.setItemUrl("");
            }


            // An entry with an empty or blank address stops here, so its group can exist and still
            // hold none of its items.
            if (m3UItem.getItemName() == null || m3UItem.getItemUrl().trim().length() <= 0) {
                return; //为防止服务器上的空项目。
            }

            //将项目添加到特定项目
            if (group != null) {
                // The item goes into the first group with a matching name, and parse leaves only
                // one such group because it skips duplicates.
                for (int i = 0; i < groups.size(); i++) {
                    M3UGroup m3UGroup = groups.get(i);
                    if (m3UGroup.getGroupName().equals(group)) {
                        m3UGroup.getPlaylistItems().add(m3UItem);
                        break;
                    }
                }
                //否则放到一个没有分组其他组
            } else {
                for (int i = 0; i < groups.size(); i++) {
                    M3UGroup m3UGroup = groups.get(i);
                    if (m3UGroup.getGroupName().equals("OTHERS")) {
                        m3UGroup.getPlaylistItems().add(m3UItem);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception while reading the entry is logged and the entry is skipped, and
            // the parsing of later entries carries on.
            Log.d("ERROR POR AQUI", "JEJU");
        }
    }
}
