/*
 * Parses a JSON object's "name" field into a list of typed commands, and runs the one kind of
 * command it acts on. The field is split on semicolons, and each segment is matched by prefix
 * against six known prefixes; segments that match "none" or nothing are dropped. Arguments come
 * from the text between a segment's first '(' and last ')'. execute takes a parsed command and,
 * for three arguments whose first is "tid", saves the key and value through TidStorage.
 */
package app.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.StringFormatter;
import sdk.AssetPathHandler;
import storage.TidStorage;

public final class JsCommand {
    /**
     * Returns an empty list for a null object or for a missing or empty name; otherwise there is
     * one entry for each segment that matched a prefix other than "none".
     */
    public static ArrayList<JsCommand> parseCommands(JSONObject jsonObject) {
        ArrayList<JsCommand> commandList = new ArrayList<>();
        if (jsonObject != null) {
            String commandName = jsonObject.optString("name", "");
            String[] split = null;

            if (!TextUtils.isEmpty(commandName)) {
                split = commandName.split(";");
            }
            if (split == null) {
                return commandList;
            }
            for (int i = 0; i < split.length; i++) {
                String com = split[i];
                // Type 1 means no command: it stays 1 for an empty segment or when no prefix
                // matches, and such segments are skipped below.
                int first = 1;
                if (!TextUtils.isEmpty(com)) {
                    // Each value from ordinalValues(6) must be 1 to 6; any other value reaches
                    // throw null, which fails with a NullPointerException.
                    for (int ch : StringFormatter.ordinalValues(6)) {
                        String s = "none";
                        switch (ch) {
                            case 1:
                                s = "none";
                                break;
                            case 2:
                                s = "js://wappay";
                                break;
                            case 3:
                                s = "js://update";
                                break;
                            case 4:
                                s = "loc:openweb";
                                break;
                            case 5:
                                s = "loc:setResult";
                                break;
                            case 6:
                                s = "loc:exit";
                                break;
                            default:
                                throw null;
                        }
                        // Matching is by prefix, so "loc:exit(...)" and "loc:exitnow" both give
                        // type 6.
                        if (com.startsWith(s)) {
                            first = ch;
                            break;
                        }
                    }
                } else {
                    first = 1;
                }
                if (first != 1) {
                    JsCommand command = new JsCommand();
                    command.type = first;
                    String commandStr = split[i];
                    List<String> argList = new ArrayList<>();
                    int leftIndex = commandStr.indexOf('(');
                    int rightIndex = commandStr.lastIndexOf(')');

                    String[] result;
                    // Without both parentheses in order, args is null rather than an empty array;
                    // a bare "loc:exit" gives null args.
                    if (leftIndex != -1 && rightIndex != -1 && rightIndex > leftIndex) {
                        String paramsStr = commandStr.substring(leftIndex + 1, rightIndex);
                        String[] paramsArray = paramsStr.split("' *, *'", -1);
                        for (String p : paramsArray) {
                            // 去掉参数中的单引号和双引号
                            p = p.trim();
                            String temp = p.replaceAll("'", "");
                            p = temp.replaceAll("\"", "");
                            argList.add(p);
                        }
                        result = argList.toArray(new String[]{});
                    } else {
                        result = null;
                    }
                    command.args = result;
                    commandList.add(command);
                }
            }
        }
        return commandList;
    }

    /**
     * Acts only on exactly three arguments whose first is "tid"; every other command is ignored
     * here, whatever its type.
     */
    public static void execute(JsCommand command) {
        String[] args = command.args;
        if (args == null || args.length != 3) {
            return;
        }
        String methodType = args[0];
        String key = args[1];
        String value = args[2];
        if (TextUtils.equals("tid", methodType)) {
            TidStorage storage = TidStorage.getInstance(AssetPathHandler.getInstance().context);
            // Nothing is saved when the key or the value is empty, but the storage instance is
            // still fetched first.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            storage.save(key, value);
        }
    }

    /**
     * Null when the segment had no well-formed pair of parentheses.
     */
    public String[] args;
    /**
     * Prefix index from the parse; parsed commands hold only 2 to 6, since type 1 is never added.
     */
    public int type;
}
