package com.talnetra.www.extension.mb2c.activity.group;

/**
 * 发动态时选择要 @ 的联系人，与回复里的 SnsAtNew 相同。
 */
public class SnsAtNew2 extends SnsAtNew {
}
