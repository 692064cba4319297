/*
 * Sends a map move command when the client has an output. The message is "map move", the target's
 * id and the target's exit for the stored direction, separated by single spaces; for example, id 7
 * with exit E gives "map move 7 E".
 */
package cn.mitabex.client;

import unnamed.ActionBase;
import unnamed.EventArgs;
import unnamed.MapTarget;

/**
 * 地图移动动作，发送移动命令。
 */
final class MapMoveAction extends ActionBase {
    private Mitabex client;
    private final MapTarget target;
    private final int direction;

    MapMoveAction(Mitabex client, String label, MapTarget target, int direction) {
        super(label);
        this.client = client;
        this.target = target;
        this.direction = direction;
    }

    @Override
    public final void onSelect(EventArgs e) {
        if (Mitabex.getOutput(this.client) != null) {
            Mitabex.getOutput(this.client).showMessage("map move " + this.target.getId() + " " + this.target.getExit(this.direction));
        }

    }
}
